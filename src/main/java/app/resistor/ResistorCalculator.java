/*
 * Keeps the chosen color-band indices of one resistor in a six-slot array, persists them in the
 * private "pref" preferences file and turns them into readable text. The constructor loads the
 * saved slots, the setters change them in memory, and savePreferences writes them back.
 * formatResistance builds the ohm value from the digit slots and getMultiplierValue. It formats
 * that value with formatOhms and appends tolerance and temperature-coefficient names according to
 * bandCount.
 */
package app.resistor;

import android.content.Context;
import android.content.SharedPreferences;

import com.norritec.act_calculator.act_res_color_code.TempCoeCodes;
import com.norritec.act_calculator.act_res_color_code.ToleranceCodes;

import java.util.Locale;

public class ResistorCalculator
{
    /**
     * Fixed slot positions within values; loadPreferences and savePreferences tie each slot to its
     * own preference key.
     */
    final int digit1_index = 0;
    final int digit2_index = 1;
    final int digit3_index = 2;
    final int multiplier_index = 3;
    final int tolerance_index = 4;
    final int temp_coe_index = 5;
    /**
     * Selects the layout used by formatResistance; only 3, 4, 5 and 6 produce text.
     */
    int bandCount;
    int[] values; //first 3 digits + multiplier + tolerance + temp coefficient

    public ResistorCalculator(Context context, int bandCount)
    {
        this.bandCount = bandCount;
        values = new int[6];
        // Saved selections, or the defaults in loadPreferences, fill every slot before any getter
        // can run.
        loadPreferences(context);
    }

    /**
     * Format a resistance value with an ohm unit prefix. e.g. 1112 -> 1.11 kΩ
     *
     * @param val     resistance value
     * @param numSigDigit 5 selects the coarser format, any other value the finer one
     * @return formatted string
     */
    public String formatOhms(double val, int numSigDigit)
    {
        String str = "";

        if (numSigDigit == 5)   //coarser format, used for 3 and 4 band resistors
        {
            // Below 1 Ω two decimals are kept, e.g. 0.47 prints "0.47 Ω". Locale.getDefault may
            // print a comma in place of the point.
            if (val < 1.0)              //format : 0.xx
                str = String.format(Locale.getDefault(), "%.2f Ω", val);
            else if (val < 1000)             //format : x.x or xxx
            {
                if (val < 10.0)
                    str = String.format(Locale.getDefault(), "%.1f Ω", val);
                else
                    str = String.format(Locale.getDefault(), "%.0f Ω", val);
            } else if (val < 1E6)             //format : x.xk or xxxk
            {
                // The value is scaled into kilo-ohms first: 4700 becomes 4.7 and prints "4.7 kΩ",
                // while 47000 becomes 47 and prints "47 kΩ".
                val = val / 1E3;
                if (val < 10.0)
                    str = String.format(Locale.getDefault(), "%.1f k\u03A9", val);
                else
                    str = String.format(Locale.getDefault(), "%.0f k\u03A9", val);
            } else if (val < 1E9)             //format : x.xM or xxxM
            {
                val = val / 1E6;
                if (val < 10.0)
                    str = String.format(Locale.getDefault(), "%.1f M\u03A9", val);
                else
                    str = String.format(Locale.getDefault(), "%.0f M\u03A9", val);
            } else
            {
                // Everything from 1E9 up is shown in gigaohms, however large.
                val = val / 1E9;
                if (val < 10.0)
                    str = String.format(Locale.getDefault(), "%.1f G\u03A9", val);
                else
                    str = String.format(Locale.getDefault(), "%.0f G\u03A9", val);
            }
        } else
        {
            // The finer format keeps about three significant figures, e.g. 4.75 prints "4.75 Ω"
            // and 475 prints "475 Ω".
            if (val < 1000.0)              //format : x.xx, xx.x or xxx
            {
                if (val < 10.0)
                    str = String.format(Locale.getDefault(), "%.2f Ω", val);
                else if (val < 100.0)
                    str = String.format(Locale.getDefault(), "%.1f Ω", val);
                else
                    str = String.format(Locale.getDefault(), "%.0f Ω", val);
            } else if (val < 1E6)             //format : x.xxk, xx.xk or xxxk
            {
                // For example, 12300 becomes 12.3 and prints "12.3 kΩ", and 47000 becomes 47.0 and
                // prints "47.0 kΩ".
                val = val / 1E3;
                if (val < 10.0)
                    str = String.format(Locale.getDefault(), "%.2f k\u03A9", val);
                else if (val < 100.0)
                    str = String.format(Locale.getDefault(), "%.1f k\u03A9", val);
                else
                    str = String.format(Locale.getDefault(), "%.0f k\u03A9", val);
            } else if (val < 1E9)             //format : x.xxM, xx.xM or xxxM
            {
                val = val / 1E6;
                if (val < 10.0)
                    str = String.format(Locale.getDefault(), "%.2f M\u03A9", val);
                else if (val < 100.0)
                    str = String.format(Locale.getDefault(), "%.1f M\u03A9", val);
                else
                    str = String.format(Locale.getDefault(), "%.0f M\u03A9", val);
            } else
            {
                val = val / 1E9;
                if (val < 10.0)
                    str = String.format(Locale.getDefault(), "%.2f G\u03A9", val);
                else if (val < 100.0)
                    str = String.format(Locale.getDefault(), "%.1f G\u03A9", val);
                else
                    str = String.format(Locale.getDefault(), "%.0f G\u03A9", val);
            }
        }
        return str;
    }


    public double getMultiplierValue()
    {

        // Maps a multiplier list position to its factor. Positions 0 to 9 give 10 to that power,
        // 10 gives 0.1, 11 gives 0.01, and any other index gives 0.0, which makes the formatted
        // resistance zero.
        switch (values[multiplier_index])
        {
            case 0:
                return 1.0;
            case 1:
                return 10.0;
            case 2:
                return 100.0;
            case 3:
                return 1E3;
            case 4:
                return 1E4;
            case 5:
                return 1E5;
            case 6:
                return 1E6;
            case 7:
                return 1E7;
            case 8:
                return 1E8;
            case 9:
                return 1E9;
            case 10:
                return 0.1;
            case 11:
                return 0.01;
            default:
                return 0.0;
        }
    }

    public int getDigit1()
    {
        return values[digit1_index];
    }

    public int getDigit2()
    {
        return values[digit2_index];
    }

    public int getDigit3()
    {
        return values[digit3_index];
    }

    public int getBandCount()
    {
        return bandCount;
    }


    public int getMultiplierIndex()
    {
        return values[multiplier_index];
    }

    public void loadPreferences(Context context)
    {
        final String pref_name = "pref";
        // A fresh array is created, so setter changes not yet saved are dropped.
        values = new int[6];
        SharedPreferences prefs = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Key names must match those in savePreferences exactly. With nothing stored, the defaults
        // 4, 7, 0 and multiplier position 2 give 47 × 100 = 4700 Ω, shown as "4.7 kΩ" for four
        // bands.
        values[digit1_index] = prefs.getInt("RES_IDX_SIG_DIG0", 4);
        values[digit2_index] = prefs.getInt("RES_IDX_SIG_DIG1", 7);
        values[digit3_index] = prefs.getInt("RES_IDX_SIG_DIG2", 0);
        values[multiplier_index] = prefs.getInt("RES_IDX_MULTIPIER", 2);
        values[tolerance_index] = prefs.getInt("RES_IDX_TOLERANCE", 5);
        values[temp_coe_index] = prefs.getInt("RES_IDX_TEMP_COE", 5);

    }

    public String formatResistance()
    {
        String s = "";
        // Three- and four-band codes use two digits and the coarser format; five- and six-band
        // codes use three digits and the finer one. Any other bandCount returns the empty string.
        if (bandCount == 3)
        {
            // The tolerance slot is not read here; ±20% is appended as fixed text. Digits 4 and 7
            // with multiplier position 2 give 4700, printed "4.7 kΩ ±20%".
            s = formatOhms((values[digit1_index]*10+values[digit2_index]) * getMultiplierValue(), 5) + " ±20%";
        } else if (bandCount == 4)
        {
            s = formatOhms((values[digit1_index]*10+values[digit2_index]) * getMultiplierValue(), 5) + " " +
                    ToleranceCodes.getToleranceName(values[tolerance_index]);
        } else if (bandCount == 5)
        {
            // Digits 4, 7 and 0 with multiplier position 2 give 470 × 100 = 47000, printed "47.0
            // kΩ" before the tolerance name.
            s = formatOhms((values[digit1_index] * 100 + values[digit2_index] * 10 + values[digit3_index])* getMultiplierValue(), 1)
                    + " " + ToleranceCodes.getToleranceName(values[tolerance_index]);
        } else if (bandCount == 6)
        {
            // The value is the same as for five bands, followed by the temperature-coefficient
            // name from its slot.
            s = formatOhms((values[digit1_index] * 100 + values[digit2_index] * 10 + values[digit3_index])* getMultiplierValue(), 1)
                    + " " + ToleranceCodes.getToleranceName(values[tolerance_index]) + " " +
                    TempCoeCodes.getTempCoeName(values[temp_coe_index]);
        }
        return s;
    }

    public int getTempCoe()
    {
        return values[temp_coe_index];
    }

    public int getTolerance()
    {
        return values[tolerance_index];
    }

    public void savePreferences(Context context)
    {
        final String pref_name = "pref";
        SharedPreferences prefs = context.getSharedPreferences(pref_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("RES_IDX_SIG_DIG0", values[digit1_index]);
        editor.putInt("RES_IDX_SIG_DIG1", values[digit2_index]);
        editor.putInt("RES_IDX_SIG_DIG2", values[digit3_index]);
        editor.putInt("RES_IDX_MULTIPIER", values[multiplier_index]);
        editor.putInt("RES_IDX_TOLERANCE", values[tolerance_index]);
        editor.putInt("RES_IDX_TEMP_COE", values[temp_coe_index]);
        // commit writes synchronously, so a loadPreferences call right after reads these values.
        editor.commit();
    }

    public void setDigit1(int value)
    {
        values[digit1_index] = value;
    }

    public void setDigit2(int value)
    {
        values[digit2_index] = value;
    }

    public void setDigit3(int value)
    {
        values[digit3_index] = value;
    }

    public void setBandCount(int bandCount)
    {
        this.bandCount = bandCount;
    }

    /**
     * Any int is stored; only positions 0 to 11 map to a nonzero factor in getMultiplierValue.
     */
    public void setMultiplierIndex(int value)
    {
        values[multiplier_index] = value;
    }

    public void setTempCoe(int value)
    {
        values[temp_coe_index] = value;
    }

    public void setTolerance(int value)
    {
        values[tolerance_index] = value;
    }
}
