/*
 * Robolectric tests that start MainActivity, drive it with ScreenHelper's clicks and check which
 * fragment sits in R.id.content. They also check the top bar: button1 for home, button2 for
 * contact, and button3, which is hidden on the home screen and is shown and selected while a
 * calculator is on screen. The navigation test walks one sequence: home, calculator, contact,
 * back, home, back. Each expected screen follows from the one before, so the order of its steps
 * matters. Each test builds a fresh activity, so no screen state passes between tests.
 */
package com.rentavel.upcpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.rentavel.upcpro.ScreenHelper.click;
import static com.rentavel.upcpro.ScreenHelper.current;
import static com.rentavel.upcpro.ScreenHelper.open;
import static com.rentavel.upcpro.ScreenHelper.start;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentavel.upcpro.fragments.ContactFragment;
import com.rentavel.upcpro.fragments.HomeFragment;
import com.rentavel.upcpro.fragments.calculators.ShimFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start, the navigation by top bar and back key, contact and web page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTopBarAndThirteenLabelledHomeButtons() {
        // setup() runs the activity through create, start and resume, so the home fragment is
        // already committed when start() returns.
        MainActivity activity = start();

        assertTrue(current(activity) instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.button1).isSelected());
        // On the home screen button3 is gone, not just unselected.
        assertEquals(View.GONE, activity.findViewById(R.id.button3).getVisibility());
        // The thirteen home buttons. Each is a ViewGroup whose title is the child with id
        // textView; a button without that child would fail on a null title.
        int[] ids = {R.id.contact_button, R.id.settings_button, R.id.flometer_button, R.id.shim_button,
                R.id.nitrogen_methanol_button, R.id.nitriding_button, R.id.carbon_oxygen_button,
                R.id.alloy_factor_button, R.id.endo_generator_button, R.id.converters_button,
                R.id.tc_conversion_button, R.id.RTDs_button, R.id.upc_button};
        // Every title must be non-empty; only shim_button's exact text is checked below.
        for (int id : ids) {
            ViewGroup button = activity.findViewById(id);
            TextView title = button.findViewById(R.id.textView);
            assertTrue(title.getText().length() > 0);
        }
        assertEquals("Shim stock", ((TextView) activity.findViewById(R.id.shim_button).findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void topBarAndBackNavigate() {
        // The activity is built here directly through its controller rather than through
        // ScreenHelper.start().
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ImageButton button3 = activity.findViewById(R.id.button3);

        // Opening a calculator from home pushes it. button3 then appears and is selected, so the
        // bar follows the pushed screen.
        click(activity.findViewById(R.id.shim_button));
        assertTrue(current(activity) instanceof ShimFragment);
        assertTrue(button3.isSelected());
        assertEquals(View.VISIBLE, button3.getVisibility());

        // Contact is pushed on top of the calculator rather than replacing it, as the back step
        // below proves.
        click(activity.findViewById(R.id.button2));
        assertTrue(current(activity) instanceof ContactFragment);
        assertTrue(activity.findViewById(R.id.button2).isSelected());

        // No idle() follows this call, so the next assertion relies on the pop taking effect at
        // once.
        activity.onBackPressed();
        assertTrue(current(activity) instanceof ShimFragment);
        assertTrue(button3.isSelected());

        // Going home must leave only the root, since the following back press finishes the
        // activity instead of popping.
        click(activity.findViewById(R.id.button1));
        assertTrue(current(activity) instanceof HomeFragment);
        assertEquals(View.GONE, button3.getVisibility());
        // On the root, back leaves the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Finishing does not pop the root, so a fragment is still in the container.
        assertFalse(current(activity) == null);
    }

    @Test
    public void recreatedActivityShowsTheRestoredScreenInTheTopBar() {
        // recreate() saves the instance state and builds a new activity from it. The fragment
        // stack comes back from the saved bundle, and the top bar has to be set again from the
        // restored top fragment.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.shim_button));
        MainActivity activity = controller.recreate().get();
        assertTrue(current(activity) instanceof ShimFragment);
        assertTrue(activity.findViewById(R.id.button3).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button3).getVisibility());
    }

    @Test
    public void contactScreenLinksSupportAddressAndWebPage() {
        // open() starts the activity and clicks this home button.
        MainActivity activity = open(R.id.contact_button);
        assertTrue(current(activity) instanceof ContactFragment);
        ViewGroup root = (ViewGroup) current(activity).getView();
        int links = 0;
        // Every direct child of the contact view is cast to TextView. Any other kind of child
        // would throw ClassCastException.
        for (int i = 0; i < root.getChildCount(); i++) {
            links += ((TextView) root.getChildAt(i)).getUrls().length;
        }
        // URL spans summed over all children: two in all, matching the support address and the web
        // page in the test's name.
        assertEquals(2, links);
    }

    @Test
    public void webPageButtonOpensTheBrowser() {
        // This home button pushes no screen. It starts an activity, which Robolectric records
        // instead of launching.
        MainActivity activity = open(R.id.upc_button);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://vendor.example", intent.getDataString());
    }
}
