package com.hz.wzsdk.ui.ui.adapter.rank;

import android.content.Context;

import androidx.annotation.ArrayRes;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Choices of a rank list's drop-down (from a string array).
 */
public class RankSpinnerAdapter extends ArrayAdapter<String> {

    public RankSpinnerAdapter(Context context, @ArrayRes int textArray) {
        super(context, android.R.layout.simple_spinner_item,
                new ArrayList<>(Arrays.asList(context.getResources().getStringArray(textArray))));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
