/*
 * Describes the multiplier band. It maps an index 0..11 to a colour drawable, a band tile bitmap,
 * and a label naming the multiplier factor. Indexes 0..9 stand for powers of ten from 1 to 1G, and
 * 10 and 11 for 0.1 and 0.01. Each table must keep this index order to agree with the others and
 * with the spinner positions.
 */
package com.norritec.act_calculator.act_res_color_code;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norritec.restools.R;

import java.util.Locale;

/* Multiplier band of resistor : 0~11 */
public class MultiplierBand {
    /**
     * Only the constructor sets this. The activity uses it as the initial spinner selection.
     */
    int selectedIndex;  //valid value : 0~11
    final int count=12;
    public MultiplierBand(int default_index)
    {
        selectedIndex = default_index;
    }
   
    public int getMaxValue()
    {
        return count;
    }
    
    public int getMultiplierColor(int i)
    {
        // Indexes 0 to 9 follow the digit colours black to white. Index 10 is gold and 11 is
        // silver. Anything above 11 throws.
        int[] ar= { R.drawable.res_color_black,R.drawable.res_color_brown,R.drawable.res_color_red, R.drawable.res_color_orange,
                    R.drawable.res_color_yellow,R.drawable.res_color_green,R.drawable.res_color_blue,R.drawable.res_color_violet,
                    R.drawable.res_color_gray,R.drawable.res_color_white, R.drawable.res_color_gold, R.drawable.res_color_siliver};

        return ar[i];
    }

    public Bitmap getMultiplierImage(Context context, int value)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // Same order as the colour table, so for example index 10 yields the gold tile.
        int[] ar= {   R.drawable.band_black,R.drawable.band_brown,R.drawable.band_red, R.drawable.band_orange,
                        R.drawable.band_yellow,R.drawable.band_green,R.drawable.band_blue,R.drawable.band_violet,
                        R.drawable.band_gray,R.drawable.band_white,R.drawable.band_gold,R.drawable.band_siliver};
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),ar[value], options);
        return bitmap;
    }

    public String getMultiplierLabel( Context context, int value)
    {String result;
        String digitStr="";
        // For indexes 0..9 the label is 10 to the power of the index with a k/M/G suffix; for
        // example, 4 gives "10k" and 9 gives "1G". An index outside 0..11 leaves the text empty,
        // producing just "<label> = ".
        switch(value)
        {
            case 0:digitStr="1"; break;
            case 1:digitStr="10"; break;
            case 2:digitStr="100"; break;
            case 3:digitStr="1k"; break;
            case 4:digitStr="10k"; break;
            case 5:digitStr="100k"; break;
            case 6:digitStr="1M"; break;
            case 7:digitStr="10M"; break;
            case 8:digitStr="100M"; break;
            case 9:digitStr="1G"; break;
            // %f prints six decimal places using the default locale's decimal separator, so this
            // gives "0.100000", or "0,100000" in comma locales.
            case 10:digitStr=String.format(Locale.getDefault(),"%f", 0.1); break;
            case 11:digitStr=String.format(Locale.getDefault(),"%f", 0.01); break;
        }

        String key = context.getString(R.string.multiplier);
        result = key + " = " + digitStr;
        return result;
    }

}
