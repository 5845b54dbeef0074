/*
 * Shows one unit conversion at a time. The converter type is set through setConverterType before
 * the fragment resumes, and every edit of the input field runs recalculate, which writes either
 * the converted value or an out-of-range text into the read-only output field. Temperature and
 * flow types use fixed formulas. The two hardness types look values up through a HardnessConverter
 * that onResume creates: the input scale is set on the converter, the output scale is passed with
 * each lookup, and the select buttons open dialogs that change either scale. onResume also shows
 * the keyboard and adds a layout listener that pops this fragment once the keyboard, after being
 * seen open, closes again; the dialogs suspend that listener through a shared flag.
 */
package com.rentavel.upcpro.fragments.calculators.converters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.autofit.et.lib.AutoFitEditText;
import com.rentavel.upcpro.R;
import com.rentavel.upcpro.fragments.BaseFragment;
import com.rentavel.upcpro.utils.HardnessConverter;
import com.rentavel.upcpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers itself as the global layout listener, so onGlobalLayout runs on every
 * layout pass of the root view between onResume and onPause.
 */
public class ConverterFragment extends BaseFragment implements ViewTreeObserver.OnGlobalLayoutListener {

	@BindView(R.id.inputTitle) public TextView mInputTitle;
	@BindView(R.id.inputSubtitle) public TextView mInputSubtitle;
	@BindView(R.id.outputTitle) public TextView mOutputTitle;
	@BindView(R.id.outputSubtitle) public TextView mOutputSubtitle;
	@BindView(R.id.rangeTextView) public TextView mRangeTextView;
	@BindView(R.id.inputTextView) public AutoFitEditText mInputEditText;
	@BindView(R.id.outputTextView) public AutoFitEditText mOutputEditText;
	@BindView(R.id.inputSelectButton) public Button mInputSelectButton;
	@BindView(R.id.outputSelectButton) public Button mOutputSelectButton;

	/**
	 * Set only after onGlobalLayout has seen the keyboard open. While it is true, the next layout
	 * with the keyboard closed pops the fragment. onPause resets it, so each resume must see the
	 * keyboard open again before a pop can happen.
	 */
	boolean canPop = false;

	/**
	 * Kept from onViewCreated so the lifecycle methods and onGlobalLayout can reach the view tree
	 * observer and measure the visible window frame.
	 */
	private View mRootView;

	/**
	 * Null until setConverterType is called. updateUI skips all work while it is null, but
	 * recalculate, the title getters and getRangeString switch on it directly.
	 */
	private ConverterType mConverterType;

	/**
	 * Created anew in each onResume, and only for the two hardness types. recalculate,
	 * getRangeString and both select dialogs use it only for those types.
	 */
	private HardnessConverter mHardnessConverter;

	/**
	 * The scales currently picked for the hardness tables. onResume resets them to the table
	 * defaults each time, so choices made in the dialogs last only until the next resume.
	 */
	private HardnessType mInputHardnessType, mOutputHardnessType;

	/**
	 * When false, onGlobalLayout ignores layout changes. The select dialogs clear it so that the
	 * keyboard closing under an open dialog does not pop the fragment.
	 */
	private boolean mNeedListenKeyboardChange = true;

	/**
	 * Each constant fixes the input unit, the output unit, the formula or table in recalculate,
	 * and the titles shown. The two hardness tables are the only types whose scales can be changed
	 * at run time.
	 */
	public enum ConverterType {
		CONVERTER_TYPE_CELCIUS_TO_FAHRENHEIT,
		CONVERTER_TYPE_FAHRENHEIT_TO_CELCIUS,
		CONVERTER_TYPE_LMIN_TO_GPM,
		CONVERTER_TYPE_GPM_TO_LMIN,
		CONVERTER_TYPE_FT3PH_TO_M3PH,
		CONVERTER_TYPE_M3PH_TO_FT3PH,
		CONVERTER_TYPE_HARDNESS_TABLE1,
		CONVERTER_TYPE_HARDNESS_TABLE2
	}

	/**
	 * The first eleven constants, HRC to HSc, make up the list offered for table 1. The last nine,
	 * HRB to HR45T, make up the list for table 2. The names ending in 2 share their title and
	 * subtitle strings with the base name.
	 */
	public enum HardnessType {
		HARDNESS_TYPE_HRC,
		HARDNESS_TYPE_HV,
		HARDNESS_TYPE_HBS,
		HARDNESS_TYPE_HBW,
		HARDNESS_TYPE_HK,
		HARDNESS_TYPE_HRA,
		HARDNESS_TYPE_HRD,
		HARDNESS_TYPE_HR15N,
		HARDNESS_TYPE_HR30N,
		HARDNESS_TYPE_HR45N,
		HARDNESS_TYPE_HSc,
		HARDNESS_TYPE_HRB,
		HARDNESS_TYPE_HV2,
		HARDNESS_TYPE_HBS2,
		HARDNESS_TYPE_HK2,
		HARDNESS_TYPE_HRA2,
		HARDNESS_TYPE_HRF,
		HARDNESS_TYPE_HR15T,
		HARDNESS_TYPE_HR30T,
		HARDNESS_TYPE_HR45T;

		/**
		 * Returns a short uppercase code per constant, for example "HSC" for HARDNESS_TYPE_HSc.
		 * Every constant has its own case, so the empty default is never returned for a non-null
		 * value.
		 */
		public String stringRepresentation() {
			switch (this) {
				case HARDNESS_TYPE_HBS:
					return "HBS";

				case HARDNESS_TYPE_HBW:
					return "HBW";

				case HARDNESS_TYPE_HK:
					return "HK";

				case HARDNESS_TYPE_HR15N:
					return "HR15N";

				case HARDNESS_TYPE_HR30N:
					return "HR30N";

				case HARDNESS_TYPE_HR45N:
					return "HR45N";

				case HARDNESS_TYPE_HRA:
					return "HRA";

				case HARDNESS_TYPE_HRC:
					return "HRC";

				case HARDNESS_TYPE_HRD:
					return "HRD";

				case HARDNESS_TYPE_HSc:
					return "HSC";

				case HARDNESS_TYPE_HV:
					return "HV";

				case HARDNESS_TYPE_HBS2:
					return "HBS2";

				case HARDNESS_TYPE_HK2:
					return "HK2";

				case HARDNESS_TYPE_HR15T:
					return "HR15T";

				case HARDNESS_TYPE_HR30T:
					return "HR30T";

				case HARDNESS_TYPE_HR45T:
					return "HR45T";

				case HARDNESS_TYPE_HRA2:
					return "HRA2";

				case HARDNESS_TYPE_HRB:
					return "HRB";

				case HARDNESS_TYPE_HRF:
					return "HRF";

				case HARDNESS_TYPE_HV2:
					return "HV2";

				default:
					return "";
			}
		}
	}

	/**
	 * The platform recreates fragments through a public no-argument constructor, so the converter
	 * type is passed in through setConverterType instead.
	 */
	public ConverterFragment() {
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_converter, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Binding must happen before any bound field is used below; until then the @BindView
		// fields are null.
		ButterKnife.bind(this, view);

		mRootView = view;

		// onTextChanged runs for every edit, so the output follows each keystroke. Only
		// onTextChanged calls recalculate; the other two callbacks are empty.
		mInputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				recalculate();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The input is the one field that takes focus and keyboard input. onResume requests focus
		// on it and forces the keyboard open for it.
		mInputEditText.setEnabled(true);
		mInputEditText.setFocusableInTouchMode(true);
		mInputEditText.setFocusable(true);
		mInputEditText.setEnableSizeCache(false);
		mInputEditText.setMovementMethod(null);
		mInputEditText.setMinTextSize(40);

		// The output is disabled and unfocusable, so it only shows text. recalculate sets its text
		// and also its size in pixels from dimension resources.
		mOutputEditText.setEnabled(false);
		mOutputEditText.setFocusableInTouchMode(false);
		mOutputEditText.setFocusable(false);
		mOutputEditText.setEnableSizeCache(false);
		mOutputEditText.setMovementMethod(null);
		mOutputEditText.setMinTextSize(40);

		// The range line starts empty and is filled by updateUI from getRangeString, which returns
		// text only for the hardness tables.
		mRangeTextView.setText("");
	}

	@Override public void onPause() {
		super.onPause();

		// The listener is added in onResume and removed here, so layout changes while paused
		// are ignored.
		mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		// Cleared so a later resume cannot pop on its first layout before the keyboard has been
		// seen open again.
		canPop = false;

		InputMethodManager inputManager = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden here because the layout listener has already been removed, so
		// closing it cannot pop the fragment.
		inputManager.hideSoftInputFromWindow(mInputEditText.getWindowToken(), 0);

		mInputEditText.clearFocus();
	}

	@Override public void onResume() {
		super.onResume();

		// Added before the keyboard is shown, so the layout pass with the keyboard open can set
		// canPop.
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

		mInputEditText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard on resume without a tap. The resulting shrink of the
		// visible frame is what onGlobalLayout treats as the keyboard being open.
		inputManager.showSoftInput(mInputEditText, InputMethodManager.SHOW_FORCED);

		// The hardness setup runs on every resume. It creates a fresh converter and applies the
		// default scale pair before updateUI reads titles and the range from them.
		if (mConverterType == ConverterType.CONVERTER_TYPE_HARDNESS_TABLE1 || mConverterType == ConverterType.CONVERTER_TYPE_HARDNESS_TABLE2) {
			if (mConverterType == ConverterType.CONVERTER_TYPE_HARDNESS_TABLE1) {
				mInputHardnessType = HardnessType.HARDNESS_TYPE_HRC;
				mOutputHardnessType = HardnessType.HARDNESS_TYPE_HV;
			} else {
				mInputHardnessType = HardnessType.HARDNESS_TYPE_HRB;
				mOutputHardnessType = HardnessType.HARDNESS_TYPE_HV2;
			}

			mHardnessConverter = new HardnessConverter(getContext());
			mHardnessConverter.setInputHardnessType(mInputHardnessType);

			mInputSelectButton.setVisibility(View.VISIBLE);
			mOutputSelectButton.setVisibility(View.VISIBLE);
		} else {
			// The other converters have fixed units, so their scale buttons are hidden. As a
			// result, the select dialogs only ever open for the hardness tables.
			mInputSelectButton.setVisibility(View.GONE);
			mOutputSelectButton.setVisibility(View.GONE);
		}

		updateUI();
	}

	/**
	 * Refreshes the four labels and the range line from the current type and scales. It must run
	 * after any scale change so the titles match what recalculate converts.
	 */
	private void updateUI() {
		if (mConverterType != null) {
			mInputTitle.setText(getInputTitle());
			mInputSubtitle.setText(getInputSubtitle());
			mOutputTitle.setText(getOutputTitle());
			mOutputSubtitle.setText(getOutputSubtitle());

			String rangeString = getRangeString();
			// The localized Range prefix is added only when there is a range. For the fixed
			// converters the empty string clears the line instead.
			if (rangeString.length() > 0) {
				mRangeTextView.setText(String.format("%s: %s", mActivity.getString(R.string.Range), rangeString));
			} else {
				mRangeTextView.setText(rangeString);
			}
		}
	}

	/**
	 * Reads the input text and writes the result text. Temperatures and hardness results get 1
	 * fraction digit and flow results get 2. A missing result shows the Out_of_range string in the
	 * normal text size.
	 */
	private void recalculate() {
		String inputString = mInputEditText.getText().toString();

		// Empty input shows "0" at once, without parsing or a table lookup, in the big text size.
		if (inputString.length() == 0) {
			mOutputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.big_text_size));
			mOutputEditText.setText("0");
			return;
		}

		// Text that Double.parseDouble rejects, such as a lone "-" or ".", leaves inputValue at 0.
		// The temperature and flow formulas then convert 0.
		double inputValue = 0;
		try {
			inputValue = Double.parseDouble(inputString);
		} catch (Exception e) {
		}

		Double result = null;
		int fractionDigits = 1;

		switch (mConverterType) {
			case CONVERTER_TYPE_CELCIUS_TO_FAHRENHEIT:
				result = Utils.celsiusToFahrenheit(inputValue);
				break;

			case CONVERTER_TYPE_FAHRENHEIT_TO_CELCIUS:
				result = Utils.fahrenheitToCelsius(inputValue);
				break;

			case CONVERTER_TYPE_FT3PH_TO_M3PH:
				// Flow results keep 2 fraction digits. For example, 2 US gpm times 3.785411784 is
				// 7.570823568 l/min, which is passed to formatDouble with 2 digits.
				fractionDigits = 2;
				result = inputValue * 0.028316846592;
				break;

			case CONVERTER_TYPE_LMIN_TO_GPM:
				fractionDigits = 2;
				result = inputValue * 0.2641720523581;
				break;

			case CONVERTER_TYPE_M3PH_TO_FT3PH:
				fractionDigits = 2;
				result = inputValue * 35.31466672149;
				break;

			case CONVERTER_TYPE_GPM_TO_LMIN:
				fractionDigits = 2;
				result = inputValue * 3.785411784;
				break;

			case CONVERTER_TYPE_HARDNESS_TABLE1: {
				// The hardness lookup takes the raw input text, not inputValue. The input scale
				// was set on the converter earlier and the output scale is passed here. A null
				// answer or "out" in any letter case leaves result null, which shows the
				// out-of-range text.
				String convertedValue = mHardnessConverter.convertValue(mOutputHardnessType, inputString);
				if (convertedValue != null && !convertedValue.equalsIgnoreCase("out")) {
					result = Double.parseDouble(convertedValue);
				}
				break;
			}

			case CONVERTER_TYPE_HARDNESS_TABLE2: {
				String convertedValue = mHardnessConverter.convertValue(mOutputHardnessType, inputString);
				if (convertedValue != null && !convertedValue.equalsIgnoreCase("out")) {
					result = Double.parseDouble(convertedValue);
				}
				break;
			}

			default: break;
		}

		// A non-null result is formatted with the digits chosen above and shown in the big text
		// size.
		if (result != null) {
			mOutputEditText.setText(Utils.formatDouble(result, fractionDigits));
			mOutputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.big_text_size));
		} else {
			mOutputEditText.setText(R.string.Out_of_range);
			mOutputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size));
		}
	}

	@OnClick(R.id.inputSelectButton) public void onInputSelectButtonAction() {
		// Keyboard-driven popping is suspended until Cancel, a selection or a cancel by back or an
		// outside tap restores it.
		mNeedListenKeyboardChange = false;

		// The dialog lists the scales of the current table; choosing one changes the converter's
		// input scale.
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.Select_input);

		final SelectAdapter selectAdapter = new SelectAdapter();

		// Only table 1 is checked by name. Every other type gets the table 2 list, and only the
		// two hardness types show this button.
		if (mConverterType == ConverterType.CONVERTER_TYPE_HARDNESS_TABLE1) {
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HRC);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HV);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HBS);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HBW);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HK);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HRA);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HRD);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HR15N);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HR30N);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HR45N);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HSc);
		} else {
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HRB);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HV2);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HBS2);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HK2);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HRA2);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HRF);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HR15T);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HR30T);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HR45T);
		}

		builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mNeedListenKeyboardChange = true;
				dialog.dismiss();
			}
		});

		// Back or a tap outside the dialog cancels it; that restores the listening too.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mNeedListenKeyboardChange = true;
			}
		});

		builder.setAdapter(selectAdapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mNeedListenKeyboardChange = true;

				// The which index maps back to a scale through getItem, in the order the types
				// were added above.
				mInputHardnessType = (HardnessType) selectAdapter.getItem(which);
				// The converter is told the new input scale before updateUI, so the range read
				// from the converter comes after the change.
				mHardnessConverter.setInputHardnessType(mInputHardnessType);

				// Titles and range are refreshed before recalculating, so the shown scales and the
				// new result agree.
				updateUI();
				recalculate();
			}
		});

		builder.show();
	}

	/**
	 * Works like the input dialog and clears the same keyboard flag, but a selection here changes
	 * only the output scale.
	 */
	@OnClick(R.id.outputSelectButton) public void onOutputSelectButtonAction() {
		mNeedListenKeyboardChange = false;

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.Select_output);

		final SelectAdapter selectAdapter = new SelectAdapter();

		if (mConverterType == ConverterType.CONVERTER_TYPE_HARDNESS_TABLE1) {
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HRC);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HV);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HBS);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HBW);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HK);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HRA);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HRD);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HR15N);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HR30N);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HR45N);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HSc);
		} else {
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HRB);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HV2);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HBS2);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HK2);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HRA2);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HRF);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HR15T);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HR30T);
			selectAdapter.addType(HardnessType.HARDNESS_TYPE_HR45T);
		}

		builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				mNeedListenKeyboardChange = true;
			}
		});

		// Back or a tap outside the dialog cancels it; that restores the listening too.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mNeedListenKeyboardChange = true;
			}
		});

		builder.setAdapter(selectAdapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mNeedListenKeyboardChange = true;

				// Only the field changes here: the output scale is not stored in the converter but
				// passed to it on each lookup in recalculate.
				mOutputHardnessType = (HardnessType) selectAdapter.getItem(which);

				updateUI();
				recalculate();
			}
		});

		builder.show();
	}

	/**
	 * Holds HardnessType values in the order they are added and shows each one with its localized
	 * title in a one-line row.
	 */
	private class SelectAdapter extends BaseAdapter {
		private List<HardnessType> mTypeList = new ArrayList<>();

		void addType(HardnessType type) {
			mTypeList.add(type);
		}

		@Override
		public int getCount() {
			return mTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return mTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the dialogs find the chosen item by position, not by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row view is inflated only when the list has none to reuse; recycled rows are
				// refilled below.
				convertView = View.inflate(mActivity, R.layout.row_title, null);
			}

			HardnessType type = (HardnessType) getItem(position);

			TextView titleTextView = convertView.findViewById(R.id.titleTextView);
			// The color is set on each bind, so reused rows always show black text.
			titleTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
			titleTextView.setText(titleForHardnessType(type));

			return convertView;
		}
	}

	/**
	 * Must be called before the fragment resumes, because onResume, updateUI and recalculate all
	 * read the type.
	 */
	public void setConverterType(ConverterType converterType) {
		mConverterType = converterType;
	}

	/**
	 * Unit label for the input side. The hardness tables show the title of the current input
	 * scale, and a type without a case falls through to an empty string.
	 */
	private String getInputTitle() {
		switch (mConverterType) {
			case CONVERTER_TYPE_CELCIUS_TO_FAHRENHEIT:
				return "°C";

			case CONVERTER_TYPE_FAHRENHEIT_TO_CELCIUS:
				return "°F";

			case CONVERTER_TYPE_FT3PH_TO_M3PH:
				return Utils.superScript("cfh");

			case CONVERTER_TYPE_LMIN_TO_GPM:
				return "l/min";

			case CONVERTER_TYPE_M3PH_TO_FT3PH:
				return Utils.superScript("m3/h");

			case CONVERTER_TYPE_GPM_TO_LMIN:
				return "US gpm";

			case CONVERTER_TYPE_HARDNESS_TABLE1:
			case CONVERTER_TYPE_HARDNESS_TABLE2:
				return titleForHardnessType(mInputHardnessType);
		}

		return "";
	}

	/**
	 * Only the temperature and hardness types have subtitles; the flow converters get an empty
	 * string.
	 */
	private String getInputSubtitle() {
		switch (mConverterType) {
			case CONVERTER_TYPE_CELCIUS_TO_FAHRENHEIT:
				return mActivity.getString(R.string.Celcius);

			case CONVERTER_TYPE_FAHRENHEIT_TO_CELCIUS:
				return mActivity.getString(R.string.Fahrenheit);

			case CONVERTER_TYPE_HARDNESS_TABLE1:
			case CONVERTER_TYPE_HARDNESS_TABLE2:
				return subtitleForHardnessType(mInputHardnessType);
		}

		return "";
	}

	/**
	 * Mirror of getInputTitle with the units swapped for each fixed converter, and the output
	 * scale used for the hardness tables.
	 */
	private String getOutputTitle() {
		switch (mConverterType) {
			case CONVERTER_TYPE_CELCIUS_TO_FAHRENHEIT:
				return "°F";

			case CONVERTER_TYPE_FAHRENHEIT_TO_CELCIUS:
				return "°C";

			case CONVERTER_TYPE_FT3PH_TO_M3PH:
				return Utils.superScript("m3/h");

			case CONVERTER_TYPE_LMIN_TO_GPM:
				return "US gpm";

			case CONVERTER_TYPE_M3PH_TO_FT3PH:
				return Utils.superScript("cfh");

			case CONVERTER_TYPE_GPM_TO_LMIN:
				return "l/min";

			case CONVERTER_TYPE_HARDNESS_TABLE1:
			case CONVERTER_TYPE_HARDNESS_TABLE2:
				return titleForHardnessType(mOutputHardnessType);
		}

		return "";
	}

	private String getOutputSubtitle() {
		switch (mConverterType) {
			case CONVERTER_TYPE_CELCIUS_TO_FAHRENHEIT:
				return mActivity.getString(R.string.Fahrenheit);

			case CONVERTER_TYPE_FAHRENHEIT_TO_CELCIUS:
				return mActivity.getString(R.string.Celcius);

			case CONVERTER_TYPE_HARDNESS_TABLE1:
			case CONVERTER_TYPE_HARDNESS_TABLE2:
				return subtitleForHardnessType(mOutputHardnessType);
		}

		return "";
	}

	/**
	 * Maps a scale to its localized title. The names ending in 2 reuse the base strings, so HV2
	 * shows the same title as HV.
	 */
	private String titleForHardnessType(HardnessType type) {
		String string = "";

		switch (type) {
			case HARDNESS_TYPE_HRC:
				string = mActivity.getString(R.string.HRC);
				break;

			case HARDNESS_TYPE_HV:
				string = mActivity.getString(R.string.HV);
				break;

			case HARDNESS_TYPE_HBS:
				string = mActivity.getString(R.string.HBS);
				break;

			case HARDNESS_TYPE_HBW:
				string = mActivity.getString(R.string.HBW);
				break;

			case HARDNESS_TYPE_HK:
				string = mActivity.getString(R.string.HK);
				break;

			case HARDNESS_TYPE_HSc:
				string = mActivity.getString(R.string.HSc);
				break;

			case HARDNESS_TYPE_HRA:
				string = mActivity.getString(R.string.HRA);
				break;

			case HARDNESS_TYPE_HRD:
				string = mActivity.getString(R.string.HRD);
				break;

			case HARDNESS_TYPE_HR15N:
				string = mActivity.getString(R.string.HR15N);
				break;

			case HARDNESS_TYPE_HR30N:
				string = mActivity.getString(R.string.HR30N);
				break;

			case HARDNESS_TYPE_HR45N:
				string = mActivity.getString(R.string.HR45N);
				break;

			case HARDNESS_TYPE_HRB:
				string = mActivity.getString(R.string.HRB);
				break;

			case HARDNESS_TYPE_HV2:
				string = mActivity.getString(R.string.HV);
				break;

			case HARDNESS_TYPE_HBS2:
				string = mActivity.getString(R.string.HBS);
				break;

			case HARDNESS_TYPE_HK2:
				string = mActivity.getString(R.string.HK);
				break;

			case HARDNESS_TYPE_HRA2:
				string = mActivity.getString(R.string.HRA);
				break;

			case HARDNESS_TYPE_HRF:
				string = mActivity.getString(R.string.HRF);
				break;

			case HARDNESS_TYPE_HR15T:
				string = mActivity.getString(R.string.HR15T);
				break;

			case HARDNESS_TYPE_HR30T:
				string = mActivity.getString(R.string.HR30T);
				break;

			case HARDNESS_TYPE_HR45T:
				string = mActivity.getString(R.string.HR45T);
				break;
		}

		return string;
	}

	/**
	 * Same mapping as titleForHardnessType but for the subtitle strings; the names ending in 2
	 * again share the base subtitles.
	 */
	private String subtitleForHardnessType(HardnessType type) {
		String string = "";

		switch (type) {
			case HARDNESS_TYPE_HRC:
				string = mActivity.getString(R.string.HRC_subtitle);
				break;

			case HARDNESS_TYPE_HV:
				string = mActivity.getString(R.string.HV_subtitle);
				break;

			case HARDNESS_TYPE_HBS:
				string = mActivity.getString(R.string.HBS_subtitle);
				break;

			case HARDNESS_TYPE_HBW:
				string = mActivity.getString(R.string.HBW_subtitle);
				break;

			case HARDNESS_TYPE_HK:
				string = mActivity.getString(R.string.HK_subtitle);
				break;

			case HARDNESS_TYPE_HSc:
				string = mActivity.getString(R.string.HSc_subtitle);
				break;

			case HARDNESS_TYPE_HRA:
				string = mActivity.getString(R.string.HRA_subtitle);
				break;

			case HARDNESS_TYPE_HRD:
				string = mActivity.getString(R.string.HRD_subtitle);
				break;

			case HARDNESS_TYPE_HR15N:
				string = mActivity.getString(R.string.HR15N_subtitle);
				break;

			case HARDNESS_TYPE_HR30N:
				string = mActivity.getString(R.string.HR30N_subtitle);
				break;

			case HARDNESS_TYPE_HR45N:
				string = mActivity.getString(R.string.HR45N_subtitle);
				break;

			case HARDNESS_TYPE_HRB:
				string = mActivity.getString(R.string.HRB_subtitle);
				break;

			case HARDNESS_TYPE_HV2:
				string = mActivity.getString(R.string.HV_subtitle);
				break;

			case HARDNESS_TYPE_HBS2:
				string = mActivity.getString(R.string.HBS_subtitle);
				break;

			case HARDNESS_TYPE_HK2:
				string = mActivity.getString(R.string.HK_subtitle);
				break;

			case HARDNESS_TYPE_HRA2:
				string = mActivity.getString(R.string.HRA_subtitle);
				break;

			case HARDNESS_TYPE_HRF:
				string = mActivity.getString(R.string.HRF_subtitle);
				break;

			case HARDNESS_TYPE_HR15T:
				string = mActivity.getString(R.string.HR15T_subtitle);
				break;

			case HARDNESS_TYPE_HR30T:
				string = mActivity.getString(R.string.HR30T_subtitle);
				break;

			case HARDNESS_TYPE_HR45T:
				string = mActivity.getString(R.string.HR45T_subtitle);
				break;
		}

		return string;
	}

	/**
	 * For the hardness tables, returns the converter's minimum and maximum joined with " - ", each
	 * formatted with 1 fraction digit. All other types return an empty string.
	 */
	private String getRangeString() {
		switch (mConverterType) {
			case CONVERTER_TYPE_HARDNESS_TABLE1:
			case CONVERTER_TYPE_HARDNESS_TABLE2:
				return String.format("%s - %s", Utils.formatDouble(mHardnessConverter.getMin(), 1), Utils.formatDouble(mHardnessConverter.getMax(), 1));
		}

		return "";
	}

	@Override public void onGlobalLayout() {
		if (mNeedListenKeyboardChange) {
			Rect r = new Rect();
			mRootView.getWindowVisibleDisplayFrame(r);
			// The root height minus the visible frame height is the part of the window hidden by
			// the keyboard. For example, a root 1920 px high with a visible frame of 1100 px gives
			// 820, above 500, so canPop is set.
			int heightDiff = mRootView.getRootView().getHeight() - (r.bottom - r.top);
			if (heightDiff > 500) {
				canPop = true;
			} else if (canPop) {
				getMainActivity().popFragments(1);
			}
		}
	}

}
