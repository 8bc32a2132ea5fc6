/*
 * Starts the app's launcher activity under Robolectric against an in-process server, prints every
 * visible text on the home screen, then taps each clickable text entry and prints the screen it
 * opens. The launcher is looked up through the package manager, so changing the manifest's
 * launcher changes what is tested. Each opened screen is built from the exact intent the tap
 * started and given time for replies to arrive on the main looper. It is then checked for a
 * positive hospId extra. The server is stopped in finally, even when an assertion fails.
 */
package com.neusoft.dxhospital.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telralor.api1.server.HospitalServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: Robolectric starts the launcher that the manifest names, under the application
 * class, against the server stand-in, prints what the home screen shows, then taps each entry and
 * prints the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void homeShowsItsEntriesAndEachOpensItsScreen() throws Exception {
        HospitalServer server = TestSupport.startServer();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertNotNull(launch);
            Activity home = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            System.out.println("== " + home.getClass().getSimpleName() + ": " + texts(home));

            List<TextView> entries = new ArrayList<>();
            collectEntries(home.getWindow().getDecorView(), entries);
            // Exactly two clickable TextViews are expected, so adding any clickable text, such as
            // a button, to the home screen breaks this count.
            assertEquals(2, entries.size());
            for (TextView entry : entries) {
                entry.performClick();
                // Takes the intent off the shadow's queue, so each tap sees only the activity it
                // started.
                Intent next = shadowOf(home).getNextStartedActivity();
                assertNotNull(entry.getText() + " opens nothing", next);
                final Activity screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                long end = System.currentTimeMillis() + 1500;
                // The condition becomes true only after 1.5 s, so this idles the main looper for
                // that long to let posted replies run, well inside waitFor's 10-second limit.
                TestSupport.waitFor(() -> System.currentTimeMillis() > end);
                System.out.println("-- tap " + entry.getText() + " -> "
                        + screen.getClass().getSimpleName() + ": " + texts(screen));
                // Checked after printing, so the screen's text is in the output even when this
                // assertion fails.
                assertTrue(next.getIntExtra("hospId", -1) > 0);
            }
        } finally {
            server.stop();
        }
    }

    private static void collectEntries(View view, List<TextView> entries) {
        // Buttons extend TextView, so they count too; the children of a matching view are not
        // searched.
        if (view instanceof TextView && view.hasOnClickListeners()) {
            entries.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEntries(((ViewGroup) view).getChildAt(i), entries);
            }
        }
    }

    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Gone or invisible views are left out, along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.append("\n    row ").append(i + 1).append(':');
                // Rows are built through the adapter with no recycled view, so off-screen rows
                // print too, numbered from 1.
                collectTexts(adapter.getView(i, null, (ViewGroup) view), out);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
