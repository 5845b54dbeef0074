/*
 * Static helpers shared across the app: a process-wide metric flag with listeners told of each
 * change, Celsius/Fahrenheit conversion, number formatting, digit-to-subscript and
 * digit-to-superscript mapping, dp-to-pixel conversion and a touch hook that drops focus and hides
 * the soft keyboard. setMetric stores the flag and then calls each registered listener in order.
 * addUnitChangeListener and removeUnitChangeListener manage that list, which keeps its listeners
 * until they are removed.
 */
package com.rentavel.upcpro.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * Held only in memory, so it reads true again in every new process.
     */
    private static boolean isMetric = true;
    private static final List<UnitChangeListener> unitChangeListeners = new ArrayList<>();

    public static boolean isMetric(Context context) {
        return isMetric;
    }

    /**
     * 100 C gives 212.
     */
    public static double celsiusToFahrenheit(double celsius) {
        return 1.8 * celsius + 32;
    }

    /**
     * 212 gives 100. 5.0 / 9.0 keeps the factor in floating point, where integer 5 / 9 would be 0.
     */
    public static double fahrenheitToCelsius(double fahrenheit) {
        return (fahrenheit - 32) * (5.0 / 9.0);
    }

    public static void setMetric(Context context, boolean metric) {
        isMetric = metric;
        // Notifies even when the value did not change. A listener must not add or remove listeners
        // from inside didChangeUnits, since the for-each loop over the ArrayList would throw
        // ConcurrentModificationException.
        for (UnitChangeListener listener : unitChangeListeners) {
            listener.didChangeUnits(isMetric);
        }
    }

    public static String formatDouble(double value, boolean sci) {
        return formatDouble(value, 3, sci);
    }

    public static String formatDouble(double value, int fractionDigit) {
        return formatDouble(value, fractionDigit, false);
    }

    /**
     * NaN formats as "0". The sci path ignores fractionDigit; 123456 gives "1.235E5".
     */
    public static String formatDouble(double value, int fractionDigit, boolean sci) {
        if (Double.isNaN(value)) return "0";

        // Switches to scientific form only when the magnitude is above 10000 or between 0 and
        // 0.001. Exactly 10000, exactly 0.001 and 0 stay in plain form.
        if (sci && (value > 10000 || value < -10000
                || (value > 0 && value < 0.001) || (value < 0 && value > -0.001))) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            // Fixes the decimal separator as '.' so the mantissa does not take the device locale's
            // comma.
            symbols.setDecimalSeparator('.');
            // One integer digit and up to three fraction digits. For example, 0.0005 gives "5E-4".
            DecimalFormat df = new DecimalFormat("0.###E0");
            df.setDecimalFormatSymbols(symbols);
            return df.format(value);
        }

        // US locale, no grouping and no forced trailing zeros. For example, 1234.5 with 3 digits
        // gives "1234.5", not "1,234.500".
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMaximumFractionDigits(fractionDigit);
        nf.setMinimumFractionDigits(0);
        nf.setGroupingUsed(false);
        return nf.format(value);
    }

    /**
     * Replaces each ASCII digit with its Unicode subscript form and copies every other character
     * as is, so "H2O" gives "H₂O".
     */
    public static String subScript(String plain) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            char c = plain.charAt(i);
            switch (c) {
                case '0':
                    sb.append("₀");
                    break;
                case '1':
                    sb.append("₁");
                    break;
                case '2':
                    sb.append("₂");
                    break;
                case '3':
                    sb.append("₃");
                    break;
                case '4':
                    sb.append("₄");
                    break;
                case '5':
                    sb.append("₅");
                    break;
                case '6':
                    sb.append("₆");
                    break;
                case '7':
                    sb.append("₇");
                    break;
                case '8':
                    sb.append("₈");
                    break;
                case '9':
                    sb.append("₉");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Replaces each ASCII digit with its Unicode superscript form and copies every other character
     * as is, so "m2" gives "m²".
     */
    public static String superScript(String plain) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            char c = plain.charAt(i);
            switch (c) {
                case '0':
                    sb.append("⁰");
                    break;
                case '1':
                    sb.append("¹");
                    break;
                case '2':
                    sb.append("²");
                    break;
                case '3':
                    sb.append("³");
                    break;
                case '4':
                    sb.append("⁴");
                    break;
                case '5':
                    sb.append("⁵");
                    break;
                case '6':
                    sb.append("⁶");
                    break;
                case '7':
                    sb.append("⁷");
                    break;
                case '8':
                    sb.append("⁸");
                    break;
                case '9':
                    sb.append("⁹");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    public static int dp2px(Resources resources, int dp) {
        // The cast truncates toward zero, so a fractional pixel result such as 2.6 becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.getDisplayMetrics());
    }

    /**
     * Receives the new flag value from setMetric, once per call.
     */
    public interface UnitChangeListener {
        void didChangeUnits(boolean isMetric);
    }

    public static void addAutoClearFocus(final FragmentActivity activity, RecyclerView view) {

        // setOnTouchListener replaces any touch listener already set on this view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View focusedView = activity.getWindow().getCurrentFocus();
                    if (focusedView != null) {
                        focusedView.clearFocus();
                    }
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Uses the touched view's window token to close the keyboard, even when no
                    // view held focus.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and handles its own touches.
                return false;
            }
        });
    }

    public static void addUnitChangeListener(UnitChangeListener listener) {
        // Duplicates are skipped by equals, so each listener is called at most once per change.
        if (!unitChangeListeners.contains(listener)) {
            unitChangeListeners.add(listener);
        }
    }

    /**
     * Called when a listener's screen is destroyed, so the list holds only screens still alive.
     */
    public static void removeUnitChangeListener(UnitChangeListener listener) {
        // Removing a listener that is not in the list does nothing.
        unitChangeListeners.remove(listener);
    }
}
