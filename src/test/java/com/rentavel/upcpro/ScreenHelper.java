/*
 * Static helpers that let tests act as a user. start and open build the activity, and current and
 * list find the shown fragment and its RecyclerView. field, value and row search only the list
 * rows that are laid out as child views. Each click or typed value ends with idle, which moves the
 * paused main looper forward 200 ms so delayed posts run before the test asserts. A failed lookup
 * throws AssertionError with every text in the list, which shows what the screen held instead.
 */
package com.rentavel.upcpro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rentavel.upcpro.viewHolders.EditableViewHolder;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user does: clicks, typing into a row and Done, reading a row. */
public final class ScreenHelper {

    /**
     * Only static helpers; no instances.
     */
    private ScreenHelper() {
    }

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static Fragment current(MainActivity activity) {
        // Gives null while no fragment has been committed to the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Clicks, then lets ButterKnife's click debouncing and the posted work run. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        // Runs every main-looper task due within the next 200 ms. This covers the adapter's 100 ms
        // delayed report, but work posted further ahead would still be pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    public static MainActivity open(int homeButtonId) {
        MainActivity activity = start();
        click(activity.findViewById(homeButtonId));
        return activity;
    }

    public static RecyclerView list(MainActivity activity) {
        // Throws NullPointerException if no fragment is shown or it has no view yet.
        return current(activity).getView().findViewById(R.id.recyclerView);
    }

    /**
     * The edit field of the "fields" row whose title, a space and unit start with the label, as
     * "Temperature [°C]" or "O₂ [mV]".
     */
    public static EditText field(MainActivity activity, String label) {
        RecyclerView list = list(activity);
        // Only laid-out children are searched. A row below the window is not found, so a tall
        // screen qualifier, as in SettingsTest, keeps more rows laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof EditableViewHolder) {
                EditableViewHolder row = (EditableViewHolder) holder;
                // The label is matched as a prefix of "title unit". For example, "Temp 1" matches
                // both "Temp 1 [°C]" and "Temp 1 [°F]", while "Temp 1 [°C]" matches only the
                // metric row. The first match in layout order wins, so "Temp" would pick "Temp 1"
                // over a later "Temp 2".
                if ((row.titleTextView.getText() + " " + row.unitTextView.getText()).startsWith(label)) {
                    return row.editTextView;
                }
            }
        }
        throw new AssertionError("No field " + label + " in " + titles(list));
    }

    public static String value(MainActivity activity, String label) {
        // Raw field text, unparsed; callers parse numbers themselves.
        return field(activity, label).getText().toString();
    }

    /** Types the value and presses Done; the adapter reports it 100 ms later. */
    public static void type(MainActivity activity, String label, String value) {
        EditText editText = field(activity, label);
        // The text must be set before Done, since the Done action is what commits the value typed.
        editText.setText(value);
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** The first row view, in the list or its descendants, showing exactly this text. */
    public static View row(MainActivity activity, String text) {
        // Unlike field, the match here is on the whole text, and the row's top-level view is
        // returned, so a click reaches the row's own handler.
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + text + " in " + titles(list));
    }

    private static boolean find(View view, String text) {
        // Depth first, stopping at the first TextView whose whole text equals the argument; an
        // EditText counts too, being a TextView.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> titles(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        collect(group, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            // A TextView is a leaf here, so EditText contents are listed in the error message as
            // well.
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
