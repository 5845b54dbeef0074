/*
 * Drives a sectioned RecyclerView of calculator rows from a list of Section objects, whose type
 * string picks each section's row count, view type number and layout. Rows pull their values from
 * a ValueAdapter by field identifier, and user actions such as the unit toggle, edits, reset and
 * input, selector or button taps go out through an AdapterListener. While binding, the text views
 * of "fields" and "text" rows are recorded in viewMap with their Field, so reloadFields can
 * refresh them in place without a rebind. Until setSections is called, getSectionCount reports no
 * sections. setSections swaps the data, detaches focus listeners from recorded edit texts, clears
 * viewMap and triggers a full rebind.
 */
package com.rentavel.upcpro.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.rentavel.upcpro.R;
import com.rentavel.upcpro.fragments.calculators.Type;
import com.rentavel.upcpro.utils.Utils;
import com.rentavel.upcpro.viewHolders.EditableViewHolder;
import com.rentavel.upcpro.viewHolders.EmptyViewHolder;
import com.rentavel.upcpro.viewHolders.ImageButtonViewHolder;
import com.rentavel.upcpro.viewHolders.ImageViewHolder;
import com.rentavel.upcpro.viewHolders.InputViewHolder;
import com.rentavel.upcpro.viewHolders.SelectorViewHolder;
import com.rentavel.upcpro.viewHolders.TextViewHolder;
import com.rentavel.upcpro.viewHolders.TitleImageViewHolder;
import com.rentavel.upcpro.viewHolders.TitleSwitchViewHolder;
import com.rentavel.upcpro.viewHolders.TitleViewHolder;
import com.rentavel.upcpro.views.CustomEditText;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each section gets one header, whose layout is chosen by getHeaderViewType, plus the rows counted
 * by getItemCount; footers are bound to nothing.
 */
public class CalculatorListAdapter extends SectionedRecyclerViewAdapter {
    private final Context mContext;
    private List<Section> sections;
    /**
     * Keyed by the view object itself, so rebinding a recycled view replaces its entry instead of
     * adding a second one.
     */
    private Map<View, Field> viewMap = new HashMap<>();
    /**
     * Identifier of the current input: in an "inputs" section, the row whose field identifier
     * equals it is drawn selected.
     */
    private String inputType;

    /**
     * Source of the values shown in rows and the gate for typed edits, looked up by field
     * identifier.
     */
    public interface ValueAdapter {
        /**
         * "fields" rows cast the result to Double and "text" rows cast it to String; reloadFields
         * accepts either and shows an empty string for anything else.
         */
        Object valueFor(String key);

        /**
         * Called on each text change in a "fields" row with the whole new text; returning false
         * makes the row delete the final character.
         */
        boolean canUpdateValue(String identifier, String value);

        /**
         * The result goes to setImeOptions on the row's edit text; the editor actions DONE and
         * NEXT then commit the value.
         */
        int imeOptions(String identifier);
    }

    private ValueAdapter mValueAdapter;

    /**
     * Describes one row: an identifier for lookups and callbacks, a label, an optional unit and
     * display options.
     */
    public static class Field {
        private CharSequence label;
        private String unit;
        private String identifier;
        /**
         * Only a Boolean counts: false disables the row, while null or any other type leaves it
         * enabled.
         */
        private Object enabled;

        private boolean useScientificNotation = false;
        /**
         * Passed with useScientificNotation to Utils.formatDouble whenever a numeric value is
         * rendered.
         */
        private int precision = 3;
        /**
         * The default 0 makes "text" rows fall back to white.
         */
        private int textColor;
        /**
         * When true, the bracketed unit and endString are appended to the label and the unit view
         * is left empty.
         */
        private boolean mergeUnitAndTitle = false;
        /**
         * Only "number" shows the formatted value with a signed decimal keyboard; any other value
         * shows an empty plain-text field.
         */
        private String type = "number";

        /**
         * Appended after the bracketed unit; for example, unit "m" with endString "/s" gives
         * "[m]/s".
         */
        private String endString = "";

        /**
         * Fields built this way start enabled.
         */
        public Field(String identifier, String label, String unit) {
            this(identifier, label, unit, true);
        }

        public Field(String identifier, CharSequence label, String unit, Object enabled) {
            this.identifier = identifier;
            this.label = label;
            this.unit = unit;
            this.enabled = enabled;
        }

        public void setEnabled(Object enabled) {
            this.enabled = enabled;
        }

        public void setUseScientificNotation(boolean useScientificNotation) {
            this.useScientificNotation = useScientificNotation;
        }

        public boolean isUseScientificNotation() {
            return useScientificNotation;
        }

        public boolean isMergeUnitAndTitle() {
            return mergeUnitAndTitle;
        }

        public void setMergeUnitAndTitle(boolean mergeUnitAndTitle) {
            this.mergeUnitAndTitle = mergeUnitAndTitle;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setPrecision(int precision) {
            this.precision = precision;
        }

        public void setEndString(String endString) {
            this.endString = endString;
        }

        @Override
        public boolean equals(Object o) {
            // Compares identifiers ignoring case; the label, unit and display options play no
            // part.
            if (!(o instanceof Field)) {
                return false;
            }
            return this.identifier.equalsIgnoreCase(((Field) o).identifier);
        }

        @Override
        public int hashCode() {
            return this.identifier.hashCode();
        }
    }

    /**
     * A group of rows whose type string decides the row count, view type and binding. Its value
     * holds type-specific data: a Boolean for "units", a String or Type for "selector", and a
     * Drawable for "image" and "button".
     */
    public static class Section {
        private String type;
        private List<Field> fields;
        private Object value;
        /**
         * A null title selects the empty header layout; otherwise a titled header shows it.
         */
        private String title;
        /**
         * Reported through didSelectInput when a "button" row is tapped.
         */
        private String identifier;
        /**
         * Title above the first "inputs" row, replacing the default Input string, and the text of
         * a "button" row.
         */
        private String extraTitle;
        /**
         * Passed to the holder of each "fields" row through setUnitMargin.
         */
        private int unitMargin = 150;

        public Section(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setFields(List<Field> fields) {
            this.fields = fields;
        }

        public List<Field> getFields() {
            return fields;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getExtraTitle() {
            return extraTitle;
        }

        public void setExtraTitle(String extraTitle) {
            this.extraTitle = extraTitle;
        }

        public int getUnitMargin() {
            return unitMargin;
        }

        public void setUnitMargin(int unitMargin) {
            this.unitMargin = unitMargin;
        }
    }

    public void setValueAdapter(ValueAdapter valueAdapter) {
        mValueAdapter = valueAdapter;
    }

    private AdapterListener mAdapterListener;

    public CalculatorListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getSectionCount() {
        // With no sections set yet, the list is empty rather than failing.
        return sections != null ? sections.size() : 0;
    }

    @Override
    public int getItemCount(int section) {
        // "inputs", "fields" and "text" sections get one row per field, so they need non-null
        // fields. "units", "reset", "selector", "image" and "button" get one row each, and an
        // unknown type gets none. Section types are matched ignoring case here and in every other
        // method that reads them.
        final Section item = sections.get(section);

        if (item.type.equalsIgnoreCase("units")) {
            return 1;
        }

        if (item.type.equalsIgnoreCase("inputs")) {
            return item.fields.size();
        }

        if (item.type.equalsIgnoreCase("fields")) {
            return item.fields.size();
        }

        if (item.type.equalsIgnoreCase("reset")) {
            return 1;
        }

        if (item.type.equalsIgnoreCase("text")) {
            return item.fields.size();
        }

        if (item.type.equalsIgnoreCase("selector")) {
            return 1;
        }

        if (item.type.equalsIgnoreCase("image")) {
            return 1;
        }

        if (item.type.equalsIgnoreCase("button")) {
            return 1;
        }

        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(SectionedViewHolder holder, int section, boolean expanded) {
        // Only titled headers are bound; the empty header layout has nothing to fill.
        if (holder instanceof TitleViewHolder) {
            final Section item = sections.get(section);
            ((TitleViewHolder) holder).titleTextView.setText(item.title);
        }
    }

    @Override
    public void onBindFooterViewHolder(SectionedViewHolder holder, int section) {

    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        // Maps the section type to the number 0 to 7 that onCreateViewHolder switches on. An
        // unknown type falls back to 1, the editable row, although getItemCount gives such a
        // section no rows.
        final Section item = sections.get(section);

        if (item.type.equalsIgnoreCase("units")) {
            return 0;
        }

        if (item.type.equalsIgnoreCase("fields")) {
            return 1;
        }

        if (item.type.equalsIgnoreCase("reset")) {
            return 2;
        }

        if (item.type.equalsIgnoreCase("text")) {
            return 3;
        }

        if (item.type.equalsIgnoreCase("inputs")) {
            return 4;
        }

        if (item.type.equalsIgnoreCase("selector")) {
            return 5;
        }

        if (item.type.equalsIgnoreCase("image")) {
            return 6;
        }

        if (item.type.equalsIgnoreCase("button")) {
            return 7;
        }

        return 1;
    }

    @Override
    public int getHeaderViewType(int section) {
        // Header numbers 10 and 11 stay clear of the row numbers 0 to 7, so one switch in
        // onCreateViewHolder can serve both.
        final Section item = sections.get(section);
        if (item.title == null) {
            return 10;
        }
        return 11;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case must match a number returned by getItemViewType or getHeaderViewType; an
        // unlisted number yields null.
        switch (viewType) {
            case 0: {
                View v = View.inflate(mContext, R.layout.row_settings_title_switch, null);
                return new TitleSwitchViewHolder(v);
            }
            case 1: {
                View v = View.inflate(mContext, R.layout.row_edit, null);
                return new EditableViewHolder(v);
            }
            case 2: {
                View v = View.inflate(mContext, R.layout.row_reset, null);
                return new ImageButtonViewHolder(v);
            }
            case 3: {
                View v = View.inflate(mContext, R.layout.row_textview, null);
                return new TextViewHolder(v);
            }
            case 4: {
                View v = View.inflate(mContext, R.layout.row_input, null);
                return new InputViewHolder(v);
            }
            case 5: {
                View v = View.inflate(mContext, R.layout.row_selector, null);
                return new SelectorViewHolder(v);
            }
            case 6: {
                View v = View.inflate(mContext, R.layout.row_image, null);
                return new ImageViewHolder(v);
            }
            case 7: {
                View v = View.inflate(mContext, R.layout.row_image_text, null);
                return new TitleImageViewHolder(v);
            }
            case 10: {
                View v = View.inflate(mContext, R.layout.header_empty, null);
                return new EmptyViewHolder(v);
            }
            case 11: {
                View v = View.inflate(mContext, R.layout.header_title, null);
                return new TitleViewHolder(v);
            }


        }

        return null;
    }

    @Override
    public void onBindViewHolder(SectionedViewHolder holder, int section, int relativePosition, int absolutePosition) {
        // Each branch casts the holder to the class onCreateViewHolder builds for its type, so the
        // three type maps must stay in step.
        holder.itemView.setFocusable(false);
        final Section item = sections.get(section);
        String type = item.type;

        if (type.equalsIgnoreCase("units")) {
            TitleSwitchViewHolder titleSwitchViewHolder = (TitleSwitchViewHolder) holder;
            // The value must be a Boolean, where true means metric; the switch is shown checked
            // for imperial.
            boolean unitsOn = (Boolean) item.value;

            titleSwitchViewHolder.titleTextView.setText(unitsOn ? R.string.Metric_units : R.string.Imperial_units);
            titleSwitchViewHolder.switchView.setChecked(!unitsOn);
            titleSwitchViewHolder.itemView.setFocusable(false);
            // The checked state means imperial, so isChecked is inverted to report metric as true.
            titleSwitchViewHolder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mAdapterListener != null) {
                        mAdapterListener.unitsDidChange(!isChecked);
                    }
                }
            });
        } else if (type.equalsIgnoreCase("inputs")) {
            final InputViewHolder inputViewHolder = (InputViewHolder) holder;
            inputViewHolder.itemView.setFocusable(false);

            // 0 = first row, 1 = last row, 2 = middle row
            int viewType = 0;
            // The first-row test comes before the last-row test, so a single field is type 0.
            // Three fields at positions 0, 1 and 2 get types 0, 2 and 1.
            if (relativePosition == 0) {
                if (relativePosition + 1 == getItemCount(section)) {
                    viewType = 0;
                } else {
                    viewType = 0;
                }
            } else {
                if (relativePosition + 1 == getItemCount(section)) {
                    viewType = 1;
                } else {
                    viewType = 2;
                }
            }
            inputViewHolder.setType(viewType);

            final Field field = sections.get(section).fields.get(relativePosition);

            // Only the first row shows a title, so the group reads as one block; later rows set it
            // to empty because their holders may be recycled.
            if (relativePosition == 0) {
                String titleText = item.extraTitle != null ? item.extraTitle : mContext.getString(R.string.Input);
                inputViewHolder.titleTextView.setText(titleText);
            } else {
                inputViewHolder.titleTextView.setText("");
            }

            inputViewHolder.valueTextView.setText(field.label);
            // The comparison is exact and case-sensitive, and inputType must not be null, which
            // setSections(List) ensures.
            inputViewHolder.itemView.setSelected(inputType.equals(field.identifier));
            // Taps only report the identifier; this adapter never changes inputType itself, so the
            // highlight moves only when setSections is called again.
            inputViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.didSelectInput(field.identifier);
                    }
                }
            });
        } else if (type.equalsIgnoreCase("fields")) {
            final EditableViewHolder editableViewHolder = (EditableViewHolder) holder;

            // Same first, last and middle scheme as the "inputs" rows.
            int viewType = 2;
            if (relativePosition == 0) {
                if (relativePosition + 1 == getItemCount(section)) {
                    viewType = 0;
                } else {
                    viewType = 0;
                }
            } else {
                if (relativePosition + 1 == getItemCount(section)) {
                    viewType = 1;
                } else {
                    viewType = 2;
                }
            }
            editableViewHolder.setType(viewType);
            editableViewHolder.setUnitMargin(item.getUnitMargin());

            final Field field = sections.get(section).fields.get(relativePosition);
            // Recorded so reloadFields can later rewrite this edit text when values change
            // elsewhere.
            viewMap.put(editableViewHolder.editTextView, field);

            double value = 0;
            if (mValueAdapter != null) {
                // The value adapter must return a Double for these identifiers; value starts at 0
                // and is replaced by it.
                value = (Double) mValueAdapter.valueFor(field.identifier);
            }

            boolean disabled = false;
            if (field.enabled != null && field.enabled instanceof Boolean) {
                disabled = !(Boolean) field.enabled;
            }

            CharSequence label = field.label;
            String unit = "";

            if (field.unit != null && field.unit.length() > 0) {
                // A null or empty unit adds no brackets; unit "kg" becomes "[kg]".
                unit = String.format("[%s]", field.unit);
            }

            if (field.mergeUnitAndTitle) {
                // Spannable labels are joined in a SpannableStringBuilder so their styling
                // survives; plain labels are joined as strings. Label "Mass", unit "kg" and an
                // empty endString give "Mass [kg]".
                if (label instanceof SpannableString) {
                    SpannableStringBuilder sb = new SpannableStringBuilder(label);
                    sb.append(" ");
                    sb.append(unit);
                    sb.append(field.endString);
                    label = sb;
                } else {
                    label = label + " " + unit + field.endString;
                }

                // Cleared explicitly because a recycled holder may still show the unit of its
                // previous field.
                editableViewHolder.unitTextView.setText("");
            } else {
                editableViewHolder.unitTextView.setText(unit + field.endString);
            }

            editableViewHolder.titleTextView.setText(label);

            // A recycled row still holds the watcher of the field it showed before; it goes before
            // the new text is set, so it checks nothing against the old field.
            editableViewHolder.editTextView.removeTextChangedListener(editableViewHolder.textWatcher);

            if (field.type.equals("number")) {
                editableViewHolder.editTextView.setText(Utils.formatDouble(value, field.precision, field.useScientificNotation));
                editableViewHolder.editTextView.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL |
                        InputType.TYPE_NUMBER_FLAG_SIGNED);
            } else {
                editableViewHolder.editTextView.setText("");
                editableViewHolder.editTextView.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            // Set on every bind because the holder may have served another field before.
            editableViewHolder.editTextView.setImeOptions(mValueAdapter.imeOptions(field.identifier));

            editableViewHolder.setDisabled(disabled);
            // A disabled row also stops taking focus.
            editableViewHolder.itemView.setFocusable(!disabled);

            // Done from the custom edit text commits the current text through valueDidChange.
            editableViewHolder.editTextView.setOnDoneListener(new CustomEditText.OnDoneListener() {
                @Override
                public void onDone(EditText editText) {
                    valueDidChange(field.identifier, editText.getText().toString());
                }
            });

            editableViewHolder.editTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // DONE and NEXT commit the text. Returning false keeps the default action
                    // handling, such as moving focus on NEXT.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                        valueDidChange(field.identifier, v.getText().toString());
                    }

                    return false;
                }
            });

            editableViewHolder.editTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    final EditText editText = (EditText) v;

                    if (hasFocus) {
                        // A lone "0" is cleared on focus so typing replaces it rather than
                        // extending it.
                        if (editText.getText().toString().equalsIgnoreCase("0")) {
                            editText.setText("");
                        }
                        // Posted so the cursor moves to the end after the focus change and any
                        // text reset have been handled.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                editText.setSelection(editText.getText().length());
                            }
                        });
                    } else {
                        // On losing focus, empty text is reset to "0" before committing, so this
                        // path never sends an empty string to the listener.
                        editText.clearFocus();
                        editableViewHolder.itemView.clearFocus();

                        if (editText.getText().length() == 0) {
                            editText.setText("0");
                        }

                        valueDidChange(field.identifier, editText.getText().toString());
                    }
                }
            });

            // canUpdate is reset before each change and set from the value adapter once the new
            // text is in place, so afterTextChanged acts on the verdict for the latest text only.
            // It removes the final character, wherever the cursor was; for example, if "12a" is
            // rejected, the text becomes "12". That deletion fires the watcher again, so the
            // shortened text is checked in turn.
            editableViewHolder.textWatcher = new TextWatcher() {
                boolean canUpdate = true;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    canUpdate = true;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    canUpdate = mValueAdapter.canUpdateValue(field.identifier, s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Drop the last typed character when the value adapter rejects the new text
                    if (!canUpdate) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            };
            // Added only after setText above, so the initial value is not checked against the
            // value adapter.
            editableViewHolder.editTextView.addTextChangedListener(editableViewHolder.textWatcher);
        } else if (type.equalsIgnoreCase("reset")) {
            ImageButtonViewHolder imageButtonViewHolder = (ImageButtonViewHolder) holder;
            imageButtonViewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        // The adapter clears nothing itself; it is up to the listener to reset
                        // values and refresh.
                        mAdapterListener.didReset();
                    }
                }
            });
        } else if (type.equalsIgnoreCase("text")) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            final Field field = sections.get(section).fields.get(relativePosition);

            String text = "";
            if (mValueAdapter != null) {
                // The adapter must return a String here.
                text = (String) mValueAdapter.valueFor(field.identifier);
            }
            textViewHolder.textView.setText(text);
            // A colour of 0 means none was set, so white is used.
            textViewHolder.textView.setTextColor(field.textColor != 0 ? field.textColor : Color.WHITE);

            // Empty text hides the view, so a blank result takes no space in the list.
            textViewHolder.textView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);

            // Recorded so reloadFields can rewrite the text and show or hide the view to match.
            viewMap.put(textViewHolder.textView, field);
        } else if (type.equalsIgnoreCase("selector")) {
            SelectorViewHolder selectorViewHolder = (SelectorViewHolder) holder;

            // A String shows only a title. A Type shows its name, description and image, hiding
            // the image when getImage returns -1 and hiding an empty description. Any other value,
            // including null, blanks the row.
            if (item.value != null && item.value instanceof String) {
                selectorViewHolder.titleTextView.setText((String) item.value);
                selectorViewHolder.descriptionTextView.setVisibility(View.GONE);
                selectorViewHolder.imageView.setVisibility(View.GONE);
            } else if (item.value != null && item.value instanceof Type) {
                Type selectedType = (Type) item.value;
                selectorViewHolder.titleTextView.setText(selectedType.getName());
                selectorViewHolder.descriptionTextView.setText(selectedType.getDescription());
                if (selectedType.getImage() != -1) {
                    selectorViewHolder.imageView.setVisibility(View.VISIBLE);
                    selectorViewHolder.imageView.setImageResource(selectedType.getImage());
                } else {
                    selectorViewHolder.imageView.setVisibility(View.GONE);
                }
                selectorViewHolder.descriptionTextView.setVisibility(selectedType.getDescription().length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                selectorViewHolder.titleTextView.setText("");
                selectorViewHolder.descriptionTextView.setVisibility(View.GONE);
                selectorViewHolder.imageView.setVisibility(View.GONE);
            }

            selectorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.didSelectSelector();
                    }
                }
            });
        } else if (type.equalsIgnoreCase("image")) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Only a Drawable value is applied to the image.
            if (item.getValue() instanceof Drawable) {
                imageViewHolder.imageView.setImageDrawable((Drawable) item.getValue());
            }
        } else if (type.equalsIgnoreCase("button")) {
            TitleImageViewHolder titleImageViewHolder = (TitleImageViewHolder) holder;
            if (item.getValue() instanceof Drawable) {
                titleImageViewHolder.imageView.setImageDrawable((Drawable) item.getValue());
            }

            titleImageViewHolder.textView.setText(item.extraTitle);
            titleImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        // Button taps reuse didSelectInput, but with the section's identifier
                        // rather than a field's.
                        mAdapterListener.didSelectInput(item.identifier);
                    }
                }
            });
        }
    }

    /**
     * Forwards an edit to the listener on the main thread after 100 ms, so it runs after the focus
     * or editor callback that produced it has returned. With no listener set at posting time, the
     * edit is dropped.
     */
    private void valueDidChange(final String identifier, final String value) {
        if (mAdapterListener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapterListener.valueDidChange(identifier, value);
                }
            }, 100);
        }
    }

    /**
     * Receives the user actions raised from this adapter's click, switch, focus and editor
     * callbacks.
     */
    public interface AdapterListener {
        /**
         * True means metric units were chosen.
         */
        void unitsDidChange(boolean isMetric);

        void valueDidChange(String identifier, String value);

        void didReset();

        void didSelectInput(String input);

        void didSelectSelector();
    }

    public void reloadFields() {
        // Rewrites every recorded view from the value adapter without a rebind, skipping any view
        // that has focus so text being typed is not overwritten. Doubles are formatted with the
        // field's precision and notation, and Strings are shown as they are. Any other result,
        // including null, becomes an empty string.
        Iterator<Map.Entry<View, Field>> it = viewMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<View, Field> entry = it.next();
            View view = entry.getKey();
            Field field = entry.getValue();

            if (view.hasFocus()) {
                continue;
            }

            Object result = null;
            if (mValueAdapter != null) {
                result = mValueAdapter.valueFor(field.identifier);
            }

            String string = "";
            if (result instanceof Double) {
                string = Utils.formatDouble((Double) result, field.precision, field.useScientificNotation);
            } else if (result instanceof String) {
                string = (String) result;
            }

            // EditText is tested first because it is also a TextView; edit texts are never hidden,
            // only plain text views.
            if (view instanceof EditText) {
                ((EditText) view).setText(string);
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText(string);
                textView.setVisibility(string.length() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setAdapterListener(AdapterListener mAdapterListener) {
        this.mAdapterListener = mAdapterListener;
    }

    public void setSections(List<Section> sections, String inputType) {
        this.sections = sections;
        this.inputType = inputType;

        // Focus listeners are removed so a later focus loss in a view bound to the old sections
        // cannot commit a value under an old field. Clearing the map leaves reloadFields working
        // only on views bound after this call.
        for (View view : viewMap.keySet()) {
            if (view instanceof EditText) {
                view.setOnFocusChangeListener(null);
            }
        }
        viewMap.clear();

        // Rebinds every visible row against the new sections, adding fresh viewMap entries as they
        // bind.
        notifyDataSetChanged();
    }

    public void setSections(List<Section> sections) {
        // Passes an empty inputType so the selection check in "inputs" rows never compares against
        // null.
        setSections(sections, "");
    }
}
