package dialog;

/**
 * Told how a dialog closed: the dialog's title and its result code.
 */
public interface DialogCallback {
    void onDialogResult(String tag, int resultCode);
}
