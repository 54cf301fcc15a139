/*
 * Describes the tolerance band. Eight swatch drawables and eight band tiles, from brown to gray,
 * go to BandCodes, and the names table gives the text for the same spinner index. All three arrays
 * share one order.
 */
package com.norritec.act_calculator.act_res_color_code;

import android.content.Context;

import com.norritec.restools.R;

/* Tolerance band of resistor, by spinner index : 0~7 */
public class ToleranceCodes extends BandCodes
{
    /**
     * The order follows the colours, not the size of the tolerance: index 5 (±5%) pairs with gold
     * and index 6 (±10%) with silver.
     */
    static final String[] names = {"±1%", "±2%", "±0.5%", "±0.25%", "±0.1%", "±5%", "±10%", "±0.05%"};

    public ToleranceCodes(int index)
    {
        super(index,
                new int[]{R.drawable.res_color_brown, R.drawable.res_color_red, R.drawable.res_color_green,
                        R.drawable.res_color_blue, R.drawable.res_color_violet, R.drawable.res_color_gold,
                        R.drawable.res_color_siliver, R.drawable.res_color_gray},
                new int[]{R.drawable.band_brown, R.drawable.band_red, R.drawable.band_green,
                        R.drawable.band_blue, R.drawable.band_violet, R.drawable.band_gold,
                        R.drawable.band_siliver, R.drawable.band_gray});
    }

    public static String getToleranceName(int index)
    {
        return names[index];
    }

    public static String getToleranceLabel(Context context, int index)
    {
        // Index 0, for example, gives the tolerance string followed by " = ±1%".
        return context.getString(R.string.tolerance) + " = " + names[index];
    }
}
