package dialog;

import android.app.Activity;
import android.content.Context;

/**
 * A message with two buttons: the first gives RESULT_OK, the second RESULT_SECOND_BUTTON.
 */
public class ConfirmDialog extends BaseDialog {
    public void setup(Context context, Activity activity, String title, String message, String first, String second, int iconId) {
        build(context, activity, title, false);
        builder.setMessage(message).setIcon(iconId).setCancelable(false)
                .setPositiveButton(first, (d, w) -> report(RESULT_OK))
                .setNegativeButton(second, (d, w) -> report(RESULT_SECOND_BUTTON));
    }
}
