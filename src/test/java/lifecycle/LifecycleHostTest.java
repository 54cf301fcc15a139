/*
 * Adds a LifecycleHost fragment to an activity that is already resumed and only then registers a
 * callback on it. The test expects the callback to catch up on the states it missed and receive
 * create, start and resume in that order.
 */
package lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHostTest {

    @Test
    public void callbackAddedToAResumedHostIsBroughtUpToItsState() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LifecycleHost host = new LifecycleHost();
        // commitNow attaches the host synchronously, so it is already resumed when the callback is
        // added below.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();

        final List<String> calls = new ArrayList<>();
        LifecycleCallback callback = new LifecycleCallback(host) {
            @Override
            public void onCreate(Bundle state) {
                calls.add("create");
            }

            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }
        };
        host.addCallback("k", callback);
        // The main looper is idled before asserting, so catch-up calls that run from a posted task
        // are counted too.
        shadowOf(Looper.getMainLooper()).idle();

        // List.of compares order as well as contents, so calls arriving in any other order fail
        // the test.
        assertEquals(List.of("create", "start", "resume"), calls);
    }
}
