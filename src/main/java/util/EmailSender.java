package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norritec.restools.R;

/**
 * Hands a message to the user's mail app; the user picks the address.
 */
public abstract class EmailSender {
    public static void send(Context context, MessageInfo info) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, info.getMessage());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.Email)));
    }
}
