/*
 * Supplies the single column-title row shown above a component result list. getView inflates the
 * header layout, or reuses a recycled one, and fills four TextViews. The titles depend on mode,
 * which is a radio-button id, and on the parallel flag. getCount is fixed at 1 and getItem returns
 * null, so the items list is reached only through getHeaderItem.
 */
package app.network;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.restools.R;

import java.util.ArrayList;

public class ModeHeaderAdapter extends BaseAdapter {
    /**
     * Only getHeaderItem reads this list; it does not affect the row count.
     */
    public ArrayList items;
    boolean parallel;
    /**
     * Compared against R.id.rad_R and R.id.rad_L; any other value falls to the capacitor titles.
     * setMode changes it, and only later getView calls read it.
     */
    int mode;
    private LayoutInflater inflater;

    public ModeHeaderAdapter(Context context,boolean isParallel, ArrayList al,int _mode) {
        inflater = LayoutInflater.from(context);
        this.parallel = isParallel;
        this.items=al;
        mode=_mode;
    }

    public void setMode(int _mode)
    {
        mode=_mode;
    };

    static class ViewHolder {
        TextView r1View,r2View,freqView,dcView;
    }

    /**
     * Returns null for positions outside the list; for a two-element list, position 2 gives null.
     * A non-HeaderItem element makes the cast throw ClassCastException.
     */
    public HeaderItem getHeaderItem(int position){
        HeaderItem relitem ;
        int count=items.size();
        if (position<0 || position >=count) return null;
        relitem =(HeaderItem)items.get(position);
        return relitem;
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
        // The lookup result is dropped and null is returned for every position, so callers must
        // use getHeaderItem to reach a HeaderItem.
        getHeaderItem(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Each view is inflated once, and its TextViews are cached in a ViewHolder kept as the
        // view's tag, so a recycled convertView skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_res_component_header, null);
            holder = new ViewHolder();
            holder.r1View=convertView.findViewById(R.id.tvlist_ra);
            holder.r2View=convertView.findViewById(R.id.tvlist_rb);
            holder.dcView=convertView.findViewById(R.id.tvlist_dc);
            holder.freqView=convertView.findViewById(R.id.tvlist_freq);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, rad_R with parallel true gives R1, R2, Δ and "R1 // R2"; with parallel
        // false the last title is "R1 + R2".
        if (mode==R.id.rad_R) {
            holder.r1View.setText("R1");
            holder.r2View.setText("R2");
            holder.dcView.setText("Δ");
            if (parallel== true) {
                holder.freqView.setText("R1 // R2") ;
            }  else  {
                holder.freqView.setText("R1 + R2") ;
            }
        } else if (mode==R.id.rad_L) {
            holder.r1View.setText("L1");
            holder.r2View.setText("L2");
            holder.dcView.setText("Δ");
            if (parallel== true) {
                holder.freqView.setText("L1 // L2") ;
            }  else  {
                holder.freqView.setText("L1 + L2") ;
            }
        } else { //capacitor
            holder.r1View.setText("C1");
            holder.r2View.setText("C2");
            holder.dcView.setText("Δ");
            holder.freqView.setText("C eq") ;
        }

        holder.r1View.setTypeface(null, Typeface.BOLD);
        holder.r2View.setTypeface(null, Typeface.BOLD);
        holder.freqView.setTypeface(null, Typeface.BOLD);
        holder.dcView.setTypeface(null, Typeface.BOLD);

        return convertView;
    }
}
