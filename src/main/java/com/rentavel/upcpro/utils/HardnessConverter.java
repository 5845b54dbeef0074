/*
 * Converts a hardness reading from one scale to another using semicolon-separated tables bundled
 * as raw resources. Call setInputHardnessType first: it picks the table for the input scale and
 * loads it into mData, mMin and mMax. In each table, the header row names the scales and one
 * column holds the input scale. The other columns are indexed by that column's cell text.
 * convertValue then returns the output scale's cell for an exact text match, or for the
 * numerically nearest input value that lies within the loaded range.
 */
package com.rentavel.upcpro.utils;

import android.content.Context;

import com.rentavel.upcpro.R;
import com.rentavel.upcpro.fragments.calculators.converters.ConverterFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class HardnessConverter {
    /**
     * Maps each output scale's header name to a map from the input column's cell text to that
     * scale's cell text in the same row.
     */
    private HashMap<String, HashMap<String, String>> mData;
    private ConverterFragment.HardnessType mInputHardnessType;
    private float mMin;
    private float mMax;
    private Context mContext;

    public HardnessConverter(Context context){
        mContext = context;
    }

    private void loadData() throws IOException{
        // The bounds are reset on every load and cover only the numeric cells of the input column,
        // because cells reading "out" are skipped.
        mMin = Float.MAX_VALUE;
        mMax = Float.MIN_VALUE;
        String inputHardnessString = mInputHardnessType.stringRepresentation();

        int resId = getFileId();

        InputStream is = mContext.getResources().openRawResource(resId);

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        String[] hrs = null;
        boolean firstRow = true;
        int inputIndex = -1;
        HashMap<String, HashMap<String, String>> data = new HashMap<>();
        while((line = reader.readLine()) != null){
            String[]  elements = line.split(";");
            // The header row only sets up the column names. If several headers match the input
            // scale, the last one becomes inputIndex.
            if(firstRow){
                for (int i = 0; i < elements.length; i++) {
                    String element = elements[i];
                    if(element.equalsIgnoreCase(inputHardnessString)){
                        inputIndex = i;
                    }
                }
                hrs = elements;
                firstRow = false;
                continue;
            }

            for(int i = 0; i < elements.length; i ++){
                String element = elements[i];
                if(i == inputIndex){
                    if(!element.equalsIgnoreCase("out") && Float.parseFloat(element) < mMin)
                        mMin = Float.parseFloat(element);
                    if(!element.equalsIgnoreCase("out") && Float.parseFloat(element) > mMax)
                        mMax = Float.parseFloat(element);
                }else {
                    String hr = hrs[i];
                    if (data.containsKey(hr)) {
                        HashMap<String, String> hrMap = data.get(hr);
                        // Keys come from the row's input cell, so a repeated input value in a
                        // later row overwrites the earlier mapping.
                        hrMap.put(elements[inputIndex], element);
                    } else {
                        HashMap<String, String> hrMap = new HashMap<>();
                        hrMap.put(elements[inputIndex], element);
                        data.put(hr, hrMap);
                    }
                }
            }
        }
        reader.close();
        // mData is replaced only after the whole file is read, so an IOException partway through
        // leaves the previous table in place.
        mData = data;
    }

    public String convertValue(ConverterFragment.HardnessType outputType, String input){
        // The same scale returns the input unchanged without looking at the table.
        if(outputType == mInputHardnessType) return input;

        String outputHardnessString = outputType.stringRepresentation();
        HashMap<String, String> outputHrData = mData.get(outputHardnessString);
        if(outputHrData == null) return null;
        // The exact text match comes before parsing and the range check, so any key stored
        // verbatim is found directly, including "out".
        if(outputHrData.containsKey(input)) return outputHrData.get(input);
        // Input that is not numeric throws NumberFormatException here.
        float inputValue = Float.parseFloat(input);
        if(!isInRange(inputValue)) return null;

        float curVal = Float.MAX_VALUE;
        String rightKey = "";
        // Picks the key closest to the input. For example, with keys "20" and "25" and input 23,
        // the distances are 3 and 2, so "25" wins. On a tie the first key in HashMap order is
        // kept, because the comparison is strict.
        for(String key : outputHrData.keySet()){
            // A row whose input cell is "out" has no value to be near.
            if(key.equalsIgnoreCase("out")) continue;
            float cVal = Float.parseFloat(key);
            if(Math.abs(cVal - inputValue) < Math.abs(curVal - inputValue)){
                curVal = cVal;
                rightKey = key;
            }
        }
        return outputHrData.get(rightKey);
    }

    private boolean isInRange(float val){
        return val >= mMin && val <= mMax;
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }

    public void setInputHardnessType(ConverterFragment.HardnessType inputHardnessType) {
        this.mInputHardnessType = inputHardnessType;
        // The table loads on the caller's thread. A read failure is only printed, and the
        // converter keeps whatever table it had before.
        try {
            loadData();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int getFileId() {
        switch (mInputHardnessType){
            case HARDNESS_TYPE_HK:
                return R.raw.hk;
            case HARDNESS_TYPE_HRC:
                return R.raw.hrc;
            case HARDNESS_TYPE_HBW:
                return R.raw.hbw;
            case HARDNESS_TYPE_HRD:
                return R.raw.hrd;
            case HARDNESS_TYPE_HR15N:
                return R.raw.hr15n;
            case HARDNESS_TYPE_HR30N:
                return R.raw.hr30n;
            case HARDNESS_TYPE_HR45N:
                return R.raw.hr45n;
            case HARDNESS_TYPE_HRA:
                return R.raw.hra;
            case HARDNESS_TYPE_HV:
                return R.raw.hv;
            case HARDNESS_TYPE_HBS2:
                return R.raw.hbs2;
            case HARDNESS_TYPE_HK2:
                return R.raw.hk2;
            case HARDNESS_TYPE_HSc:
                return R.raw.hsc;
            case HARDNESS_TYPE_HRA2:
                return R.raw.hra2;
            case HARDNESS_TYPE_HRB:
                return R.raw.hrb;
            case HARDNESS_TYPE_HRF:
                return R.raw.hrf;
            case HARDNESS_TYPE_HBS:
                return R.raw.hbs;
            case HARDNESS_TYPE_HV2:
                return R.raw.hv2;
            case HARDNESS_TYPE_HR15T:
                return R.raw.hr15t;
            case HARDNESS_TYPE_HR30T:
                return R.raw.hr30t;
            case HARDNESS_TYPE_HR45T:
                return R.raw.hr45t;
            default:
                return -1;

        }
    }
}
