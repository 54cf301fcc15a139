/*
 * Lists the plain files of one folder whose names end in the filter's extension, sorted by name,
 * and returns the tapped file's absolute path to the caller. The cancelled result is set before
 * anything else, so leaving the screen without a tap reports an empty FILENAME; a tap replaces it
 * with RESULT_OK and closes the screen.
 */
package com.norritec.fm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norritec.restools.MyLangCompat;
import com.norritec.restools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the files of a folder and returns the one picked. Extras: DEF_FILE_OR_PATH (the folder),
 * FILTER ("*.*" or "*.csv"), TITLE. The result's FILENAME is the full path, "" when cancelled.
 */
public class fileManager_activity extends MyLangCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        setContentWithToolbar(R.layout.activity_list, b.getString("TITLE"));
        setResult(RESULT_CANCELED, new Intent().putExtra("FILENAME", ""));

        final File dir = new File(b.getString("DEF_FILE_OR_PATH"));
        String filter = b.getString("FILTER", "*.*");
        // "*.csv" gives ".csv", matched without regard to case; "*.*" or a filter not starting
        // with "*." gives "", which every name ends with, so every file is listed.
        final String ext = filter.startsWith("*.") && !filter.equals("*.*") ? filter.substring(1).toLowerCase() : "";
        final ArrayList<String> names = new ArrayList<>();
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable folder, and the list then stays
        // empty.
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().toLowerCase().endsWith(ext)) names.add(f.getName());
            }
        }
        Collections.sort(names);
        ListView lv = findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes names, the same list the adapter shows, so the sort above keeps
            // each row and its file in step.
            setResult(RESULT_OK, new Intent().putExtra("FILENAME", new File(dir, names.get(position)).getAbsolutePath()));
            finish();
        });
    }
}
