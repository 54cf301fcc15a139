/*
 * Describes the temperature-coefficient band. The constructor hands BandCodes nine swatch
 * drawables and nine band tiles, from black to gray, and the names table gives the text for the
 * same spinner index. All three arrays must keep one order, because a single index selects from
 * each of them.
 */
package com.norritec.act_calculator.act_res_color_code;

import android.content.Context;

import com.norritec.restools.R;

/* Temperature coefficient band of resistor, by spinner index : 0~8 */
public class TempCoeCodes extends BandCodes
{
    /**
     * The names do not descend: index 3 is 15 ppm/K (orange) and index 4 is 25 ppm/K (yellow).
     * Each text sits at the index of its colour in the drawable lists.
     */
    static final String[] names = {"250 ppm/K", "100 ppm/K", "50 ppm/K", "15 ppm/K", "25 ppm/K",
            "20 ppm/K", "10 ppm/K", "5 ppm/K", "1 ppm/K"};

    public TempCoeCodes(int index)
    {
        super(index,
                new int[]{R.drawable.res_color_black, R.drawable.res_color_brown, R.drawable.res_color_red,
                        R.drawable.res_color_orange, R.drawable.res_color_yellow, R.drawable.res_color_green,
                        R.drawable.res_color_blue, R.drawable.res_color_violet, R.drawable.res_color_gray},
                new int[]{R.drawable.band_black, R.drawable.band_brown, R.drawable.band_red,
                        R.drawable.band_orange, R.drawable.band_yellow, R.drawable.band_green,
                        R.drawable.band_blue, R.drawable.band_violet, R.drawable.band_gray});
    }

    public static String getTempCoeName(int index)
    {
        return names[index];
    }

    public static String getTempCoeLabel(Context context, int index)
    {
        // Gives the localized caption, then " = ", then the name; index 2 reads as the temp_coe
        // string followed by " = 50 ppm/K".
        return context.getString(R.string.temp_coe) + " = " + names[index];
    }
}
