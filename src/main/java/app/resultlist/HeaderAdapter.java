/*
 * Supplies the single title row for the ratio result list. getView inflates list_component_header,
 * or reuses a recycled view, and sets fixed titles: R1, R2, Δ and a localized ratio string. The
 * context is kept for that string lookup. getCount is fixed at 1 and getItem returns null, so the
 * items list is reached only through getHeader.
 */
package app.resultlist;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.restools.R;

import app.network.HeaderItem;
import java.util.ArrayList;

public class HeaderAdapter extends BaseAdapter {
    /**
     * Read only by getHeader; it does not set the row count.
     */
    ArrayList items;
    private LayoutInflater inflater;
    Context context;

    public HeaderAdapter(Context context, ArrayList al) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.items=al;
    }

    static class ViewHolder {
        TextView r1View,r2View,freqView,dcView;
    }

    /**
     * Returns null for positions outside the list, and the cast throws if an element is not a
     * HeaderItem.
     */
    public HeaderItem getHeader(int position){
        HeaderItem hi ;
        int count=items.size();
        if (position<0 || position >=count) return null;
        hi=(HeaderItem)items.get(position);
        return hi;
    }

    // The header list always shows a single row
    public int getItemCount(){
        return 1;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        // The header found is dropped, and null is returned for every position.
        getHeader(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Each view is inflated once, with its TextViews cached in a ViewHolder tag so that
        // recycled views skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_component_header, null);
            holder = new ViewHolder();
            holder.r1View=convertView.findViewById(R.id.tvlist_ra);
            holder.r2View=convertView.findViewById(R.id.tvlist_rb);
            holder.dcView=convertView.findViewById(R.id.tvlist_dc);
            holder.freqView=convertView.findViewById(R.id.tvlist_freq);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.r1View.setText("R1");
        holder.r2View.setText("R2");
        holder.dcView.setText("Δ");
        // Unlike the literal titles, this one comes from a string resource, so it follows the
        // device language.
        holder.freqView.setText(context.getString(R.string.ratio)) ;

        holder.r1View.setTypeface(null, Typeface.BOLD);
        holder.r2View.setTypeface(null, Typeface.BOLD);
        holder.freqView.setTypeface(null, Typeface.BOLD);
        holder.dcView.setTypeface(null, Typeface.BOLD);

        return convertView;
    }
}
