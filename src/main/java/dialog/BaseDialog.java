package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.norritec.restools.R;

/**
 * An alert dialog with a title, OK and Cancel; reports the button pressed to its callback. The
 * callback may be set after show(), since it is read only when a button is pressed.
 */
public abstract class BaseDialog {
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_OK = 1;
    public static final int RESULT_SECOND_BUTTON = 2;

    String title;
    DialogCallback callback;
    AlertDialog.Builder builder;
    EditText input;
    Spinner unit;

    /**
     * Starts the dialog; withInput adds the number or name field of res/layout/dialog_value.xml.
     */
    void build(Context context, Activity activity, String title, boolean withInput) {
        this.title = title;
        builder = new AlertDialog.Builder(context).setTitle(title)
                .setPositiveButton(context.getString(R.string.OK), (d, w) -> {
                    onOk();
                    report(RESULT_OK);
                })
                .setNegativeButton(context.getString(R.string.CANCEL), (d, w) -> report(RESULT_CANCEL));
        if (withInput) {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_value, null);
            input = view.findViewById(R.id.et_value);
            unit = view.findViewById(R.id.sp_unit);
            builder.setView(view);
        }
    }

    /**
     * Reads the entry before the callback hears of OK.
     */
    void onOk() {
    }

    void report(int result) {
        if (callback != null) callback.onDialogResult(title, result);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void show() {
        builder.show();
    }
}
