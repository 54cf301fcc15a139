/*
 * Asks for a file name in the shared value dialog, prefilled with the suggested name, with the
 * unit spinner hidden.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;

/**
 * Asks for the name of the file to save.
 */
public class SaveDialog extends BaseDialog {
    String fileName;

    public void setup(Context context, Activity activity, String title, String name) {
        build(context, activity, title, true);
        // Kept as the answer until OK replaces it with the trimmed text, so after Cancel
        // getFileName returns the suggested name.
        fileName = name;
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(name);
        unit.setVisibility(View.GONE);
    }

    @Override
    void onOk() {
        fileName = input.getText().toString().trim();
    }

    public String getFileName() {
        return fileName;
    }
}
