/*
 * Saves a provider's bundle through one SavedStateController and restores it through a controller
 * for another activity. It also checks that the view-tree setter stores the owner under
 * ViewTagKeys.viewTagKey, and that attaching to an owner that is already set up throws
 * IllegalStateException.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateControllerTest {

    @Test
    public void stateSavedThroughOneControllerIsRestoredThroughAnother() {
        // Built without setup(), so the activity's lifecycle has not reached created and
        // performAttach is still allowed.
        FragmentActivity first = Robolectric.buildActivity(FragmentActivity.class).get();
        SavedStateController saver = SavedStateController.create(first);
        saver.performAttach();
        saver.getSavedStateRegistry().registerSavedStateProvider("calc", () -> {
            Bundle b = new Bundle();
            b.putInt("digits", 3);
            return b;
        });
        Bundle out = new Bundle();
        // performSave collects every registered provider's bundle into out, here one under "calc"
        // with digits = 3.
        saver.performSave(out);

        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).get();
        SavedStateController restorer = SavedStateController.create(second);
        // Restoring into a fresh controller must be possible without any attach, and the value is
        // read back once through consumeRestoredStateForKey.
        restorer.performRestore(out);
        assertEquals(3, restorer.getSavedStateRegistry().consumeRestoredStateForKey("calc").getInt("digits"));

        View view = new View(second);
        ViewTreeOwnersKt.setViewTreeSavedStateRegistryOwner(view, second);
        // The setter stores the owner as a view tag under ViewTagKeys.viewTagKey, so the same
        // activity instance comes back.
        assertSame(second, view.getTag(ViewTagKeys.viewTagKey));
    }

    @Test
    public void attachAfterTheOwnerWasCreatedIsRefused() {
        // setup() drives the activity past creation, and that is the state in which performAttach
        // must refuse.
        FragmentActivity started = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SavedStateController controller = SavedStateController.create(started);
        assertThrows(IllegalStateException.class, controller::performAttach);
    }
}
