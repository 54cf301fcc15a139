/*
 * Shows an AlertDialog through WrapperDialogFragment in a Robolectric activity and checks that the
 * dialog appears and that cancelling it reaches the callback with that same dialog.
 */
package app.dialog;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapperDialogFragmentTest {

    @Test
    public void wrappedDialogIsShownAndItsCancelReported() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("m").create();
        // A one-element array lets the lambda record the callback's argument, since a lambda may
        // only capture effectively final locals.
        final DialogInterface[] cancelled = {null};
        WrapperDialogFragment fragment = WrapperDialogFragment.newInstance(dialog, d -> cancelled[0] = d);
        fragment.show(activity.getSupportFragmentManager(), "wrapped");
        // Running the main looper lets the fragment transaction from show() finish, so the wrapped
        // dialog is showing before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.cancel();
        // Cancel reaches the listener through the main looper too, so it must be run again before
        // cancelled[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, cancelled[0]);
    }
}
