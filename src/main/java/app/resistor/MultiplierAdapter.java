/*
 * Feeds a spinner with one row per multiplier band choice, each row a text label beside a color
 * swatch. Only the first element of the backing list is used: that MultiplierBand gives the row
 * count and, by row position, each label and color. getView and getDropDownView both build rows
 * through getItemView, so the closed spinner and its drop-down look the same.
 */
package app.resistor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.act_calculator.act_res_color_code.MultiplierBand;
import com.norritec.restools.R;

import java.util.ArrayList;

public class MultiplierAdapter extends ArrayAdapter
{

    final String tag = "EECAL";
    LayoutInflater inflater;
    ArrayList items;
    Context context;

    public MultiplierAdapter(Context context, int resource, ArrayList branditems)
    {
        super(context, R.layout.spinner_band_detail, branditems);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = branditems;
    }

    /**
     * Reuses convertView with the holder cached in its tag when one is given; otherwise inflates
     * spinner_band_detail and tags it with a new holder. Row 2, for example, shows
     * getMultiplierLabel(context, 2) beside the drawable from getMultiplierColor(2).
     */
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        MultiplierViewHolder holder;
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.spinner_band_detail, null);
            holder = new MultiplierViewHolder(view);
            view.setTag(holder);
        } else
        {
            holder = (MultiplierViewHolder) convertView.getTag();
        }
        MultiplierBand branditem = (MultiplierBand) items.get(0);
        holder.numberText.setText(branditem.getMultiplierLabel(context, position));
        holder.icon.setBackgroundResource(branditem.getMultiplierColor(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return getItemView(position, convertView, parent);
    }

    @Override
    public int getCount()
    {
        // The row count comes from the band's max value, not the list size; an empty list or a
        // first element of another type throws here.
        MultiplierBand b = (MultiplierBand) items.get(0);
        return b.getMaxValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getItemView(position, convertView, parent);
    }

    /**
     * Caches a row's swatch and text views so a reused row skips the lookups.
     */
    static class MultiplierViewHolder
    {
        ImageView icon;
        TextView numberText;

        public MultiplierViewHolder(View view)
        {
            icon = view.findViewById(R.id.iv);
            numberText = view.findViewById(R.id.tv_number);
        }
    }
}
