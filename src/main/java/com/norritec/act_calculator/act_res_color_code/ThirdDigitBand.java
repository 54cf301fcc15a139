/*
 * Describes the third significant-digit band, which is drawn only when the resistor has 5 or 6
 * bands. It keeps the initial spinner index it was built with and maps a digit 0..9 to a colour
 * drawable, a band tile bitmap, and a label built from the "third significant figure" string.
 */
package com.norritec.act_calculator.act_res_color_code;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norritec.restools.R;

/* Third band of resistor : 0~9 */
public class ThirdDigitBand {
    /**
     * Read by the activity once, as the starting spinner position.
     */
    int selectedIndex;  //valid value : 0~9 
    final int count=10;
    public ThirdDigitBand(int default_index)
    {
        selectedIndex = default_index;
    }
   
    public int getMaxValue()
    {
        return count;
    }

    public int getBandColor(int i)
    {
        // Digit order from black (0) to white (9). The index is used directly as the array
        // position, so values outside 0..9 throw.
        int[] ar= { R.drawable.res_color_black,R.drawable.res_color_brown,R.drawable.res_color_red, R.drawable.res_color_orange,
                    R.drawable.res_color_yellow,R.drawable.res_color_green,R.drawable.res_color_blue,R.drawable.res_color_violet,
                    R.drawable.res_color_gray,R.drawable.res_color_white};

        return ar[i];
    }

    public Bitmap getBandImage(Context context, int value)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded without density scaling so the tile keeps its resource pixel size. A fresh
        // bitmap is created on every call.
        options.inScaled = false;
        int[] ar= {   R.drawable.band_black,R.drawable.band_brown,R.drawable.band_red, R.drawable.band_orange,
                        R.drawable.band_yellow,R.drawable.band_green,R.drawable.band_blue,R.drawable.band_violet,
                        R.drawable.band_gray,R.drawable.band_white};

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),ar[value], options);
        return bitmap;
    }

    public String getBandLabel(Context context, int value)
    {
        String result;
        String key=context.getString(R.string.third_significant_figure);
        // For example, value 7 gives the localized label followed by " = 7".
        result =  key + " = "+ value;
        return result;
    }


}
