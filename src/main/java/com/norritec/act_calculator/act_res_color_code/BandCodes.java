package com.norritec.act_calculator.act_res_color_code;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/* A band picked from a table by spinner index: its colour swatch and its 23x23 band tile */
public abstract class BandCodes
{
    final int[] colors;
    final int[] bands;
    int value;  //selected index

    BandCodes(int index, int[] colors, int[] bands)
    {
        value = index;
        this.colors = colors;
        this.bands = bands;
    }

    public int getNumBands()
    {
        return colors.length;
    }

    public int getColorDrawable(int index)
    {
        return colors[index];
    }

    /**
     * Decoded at native size, as the digit bands are, for the 23x23 source rectangle in
     * drawResistor.
     */
    public Bitmap getBandBitmap(Context context, int index)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), bands[index], options);
    }
}
