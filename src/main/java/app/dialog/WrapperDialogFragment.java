/*
 * Wraps an already built Dialog in a DialogFragment so the fragment manager can show it and pass
 * cancellation to a caller-supplied listener. newInstance stores the dialog and the listener in
 * fields. onCreateDialog hands that dialog back, and onCancel forwards cancel events.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.util.Preconditions;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

// Dialog fragment that shows a prebuilt dialog
public class WrapperDialogFragment extends DialogFragment
{
    private Dialog dialog;
    private DialogInterface.OnCancelListener cancelListener;
    private Dialog fallbackDialog;


    public WrapperDialogFragment() {
        super();
    }

    public static WrapperDialogFragment newInstance(
            Dialog dialog,
            DialogInterface.OnCancelListener onCancelListener) {
        WrapperDialogFragment frag = new WrapperDialogFragment();
        // A null dialog throws a NullPointerException with this message. The dialog's existing
        // cancel and dismiss listeners are removed, so cancellation reaches the caller only
        // through onCancel.
        dialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        frag.dialog = dialog;
        if (onCancelListener != null) {
            frag.cancelListener = onCancelListener;
        }
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog field is null when the fragment was made by the no-argument constructor, as
        // on framework recreation. The fragment then stops showing a dialog and returns an empty
        // placeholder, built once from the attached activity.
        if (this.dialog == null) {
            setShowsDialog(false);
            if (fallbackDialog == null) {
                Context context = Preconditions.checkNotNull(getActivity());
                fallbackDialog = new AlertDialog.Builder(context).create();
            }
            return fallbackDialog;
        }
        return this.dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) cancelListener.onCancel(dialog);
    }
}
