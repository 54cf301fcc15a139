package com.norritec.act_calculator.act_res_color_code;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norritec.restools.R;

/* Tolerance band of resistor, by spinner index : 0~7 */
public class ToleranceCodes {
    static final String[] names = {"±1%", "±2%", "±0.5%", "±0.25%", "±0.1%", "±5%", "±10%", "±0.05%"};
    static final int[] colors = {R.drawable.res_color_brown, R.drawable.res_color_red, R.drawable.res_color_green,
            R.drawable.res_color_blue, R.drawable.res_color_violet, R.drawable.res_color_gold,
            R.drawable.res_color_siliver, R.drawable.res_color_gray};
    static final int[] bands = {R.drawable.band_brown, R.drawable.band_red, R.drawable.band_green,
            R.drawable.band_blue, R.drawable.band_violet, R.drawable.band_gold,
            R.drawable.band_siliver, R.drawable.band_gray};
    int value;  //selected index

    public ToleranceCodes(int index) {
        value = index;
    }

    public int getNumBands() {
        return names.length;
    }

    public static String getToleranceName(int index) {
        return names[index];
    }

    public static String getToleranceLabel(Context context, int index) {
        return context.getString(R.string.tolerance) + " = " + names[index];
    }

    public int getColorDrawable(int index) {
        return colors[index];
    }

    /**
     * Decoded at native size, as the digit bands are, for the 23x23 source rectangle in
     * drawResistor.
     */
    public Bitmap getBandBitmap(Context context, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), bands[index], options);
    }
}
