/*
 * Drives the alloy factor screen as a user would, through the ScreenHelper steps, on a screen
 * configuration 2000dp tall. The tests type a composition, pick a listed DIN steel, save a
 * composition under a name and delete it, and add an alloy through the form. Each test opens
 * MainActivity at the alloy factor screen, and the saved-alloy tests reach the stored list through
 * the two helpers below.
 */
package com.rentavel.upcpro;

import static com.rentavel.upcpro.ScreenHelper.click;
import static com.rentavel.upcpro.ScreenHelper.current;
import static com.rentavel.upcpro.ScreenHelper.list;
import static com.rentavel.upcpro.ScreenHelper.open;
import static com.rentavel.upcpro.ScreenHelper.row;
import static com.rentavel.upcpro.ScreenHelper.type;
import static com.rentavel.upcpro.ScreenHelper.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rentavel.upcpro.fragments.calculators.alloyfactor.AlloyFactorFragment;
import com.rentavel.upcpro.fragments.calculators.alloyfactor.AlloySteelsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The alloy factor, the steel lists and the user alloys kept by Realm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AlloysTest {

    /**
     * The selector row is found by the text it currently shows, which is "Select steel" until a
     * steel is chosen or saved. The screen reached through "User alloys" must be an
     * AlloySteelsFragment. The same activity is returned so calls can chain.
     */
    private static MainActivity userAlloys(MainActivity activity, String selector) {
        click(row(activity, selector));
        click(row(activity, "User alloys"));
        assertTrue(current(activity) instanceof AlloySteelsFragment);
        return activity;
    }

    /**
     * Depth-first search that returns the first EditText under view, or null if there is none; it
     * finds the name box inside the save dialog.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void alloyFactorFromTypedComposition() {
        MainActivity activity = open(R.id.alloy_factor_button);
        type(activity, "Si", "1");
        assertEquals("0.863", value(activity, "Alloy factor"));
        // The list's button must clear the fields, since Si reads 0 afterwards and the Cr value is
        // then judged on its own.
        click(list(activity).findViewById(R.id.button));
        assertEquals("0", value(activity, "Si"));
        type(activity, "Cr", "1");
        assertEquals("1.111", value(activity, "Alloy factor"));
    }

    @Test
    public void pickingADinSteelFillsTheFields() {
        MainActivity activity = open(R.id.alloy_factor_button);
        click(row(activity, "Select steel"));
        click(row(activity, "DIN"));
        click(row(activity, "42CrMo4"));
        // Choosing a steel returns to the calculator with that steel's composition filled in.
        assertTrue(current(activity) instanceof AlloyFactorFragment);
        assertEquals("1.05", value(activity, "Cr"));
        assertEquals("0.42", value(activity, "C [%]"));
        row(activity, "42CrMo4");
        // An edit makes it a composition of its own.
        type(activity, "Ni", "4");
        // After the edit, the selector has to show "Other alloy" instead of the steel's name.
        row(activity, "Other alloy");
    }

    @Test
    public void savedCompositionIsListedAndEditModeDeletesIt() {
        MainActivity activity = open(R.id.alloy_factor_button);
        type(activity, "Mn", "1.2");
        click(row(activity, "Save"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is the latest one shown; the name goes into its first EditText before the
        // positive button saves it.
        editText(dialog.getWindow().getDecorView()).setText("My steel");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        row(activity, "My steel");

        // The selector shows the name it was saved under.
        userAlloys(activity, "My steel");
        View saved = row(activity, "My steel");
        // Delete controls stay hidden until deleteButton switches the list into edit mode.
        assertEquals(View.GONE, saved.findViewById(R.id.deleteContainer).getVisibility());
        click(activity.findViewById(R.id.deleteButton));
        saved = row(activity, "My steel");
        assertEquals(View.VISIBLE, saved.findViewById(R.id.deleteContainer).getVisibility());
        click(saved.findViewById(R.id.deleteContainer));
        // An empty list afterwards shows that the saved alloy was the only entry and is now gone.
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void addFormStoresANewAlloy() {
        MainActivity activity = userAlloys(open(R.id.alloy_factor_button), "Select steel");
        click(activity.findViewById(R.id.addButton));
        type(activity, "Name", "Form steel");
        type(activity, "Ni", "2");
        // A box emptied again is saved as the 0 it stands for, not as its last number.
        type(activity, "Si", "1");
        type(activity, "Si", "");
        click(row(activity, "Save"));
        // Saving the form returns to the user alloys list, where the new alloy can be picked.
        assertTrue(current(activity) instanceof AlloySteelsFragment);
        click(row(activity, "Form steel"));
        assertEquals("2", value(activity, "Ni"));
        assertEquals("0", value(activity, "Si"));
    }
}
