/*
 * Shows the version history in the shared text layout, one entry per line, with the history list
 * reversed so its last entry is shown first.
 */
package com.norritec.act_whatsnew;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.norritec.restools.MyLangCompat;
import com.norritec.restools.R;

import java.util.ArrayList;
import java.util.Collections;

import whatsnew.WhatsNewHelper;

/**
 * The whole version history, newest first.
 */
public class Activity_whatsnew extends MyLangCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_text, getString(R.string.whatsnew));

        ArrayList<String> history = new WhatsNewHelper(this).getHistory(this);
        // Reverses the list in place before joining it, so the last history entry ends up on the
        // top line.
        Collections.reverse(history);
        ((TextView) findViewById(R.id.tv_text)).setText(TextUtils.join("\n", history));
    }
}
