/*
 * Supplies spinner rows for tolerance choices, each a text label beside a color swatch. Only the
 * first element of the backing list is used: that ToleranceCodes object gives the row count
 * through getNumBands and the swatch for each position. Labels come from the static
 * getToleranceLabel. getView and getDropDownView share getItemView, so the closed spinner and its
 * drop-down look the same.
 */
package app.resistor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.act_calculator.act_res_color_code.ToleranceCodes;
import com.norritec.restools.R;

import java.util.ArrayList;

public class ToleranceAdapter extends ArrayAdapter
{
    final String tag = "EECAL";
    LayoutInflater inflater;
    ArrayList items;
    Context context;

    public ToleranceAdapter(Context context, int resource, ArrayList branditems)
    {
        super(context, R.layout.spinner_band_detail, branditems);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = branditems;
    }


    /**
     * Reuses convertView and its tagged holder when one is given; otherwise inflates
     * spinner_band_detail and tags it with a new holder. Row position n pairs
     * getToleranceLabel(context, n) with getColorDrawable(n).
     */
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        ToleranceViewHolder holder;
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.spinner_band_detail, null);
            holder = new ToleranceViewHolder(view);
            view.setTag(holder);
        } else
        {
            holder = (ToleranceViewHolder) convertView.getTag();
        }

        ToleranceCodes band = (ToleranceCodes) items.get(0);
        holder.numberText.setText(ToleranceCodes.getToleranceLabel(context, position));
        holder.icon.setBackgroundResource(band.getColorDrawable(position));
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
        // The row count ignores the list size; an empty list or a first element that is not
        // ToleranceCodes throws here.
        ToleranceCodes b = (ToleranceCodes) items.get(0);
        return b.getNumBands();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getItemView(position, convertView, parent);
    }

    /**
     * Caches a row's swatch and text views so a reused row skips the lookups.
     */
    static class ToleranceViewHolder
    {
        ImageView icon;
        TextView numberText;

        //ctor
        public ToleranceViewHolder(View view)
        {
            icon = view.findViewById(R.id.iv);
            numberText = view.findViewById(R.id.tv_number);
        }
    }
} //end of class
