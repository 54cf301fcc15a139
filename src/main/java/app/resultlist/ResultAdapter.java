package app.resultlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.restools.R;

import app.network.ResultItem;
import java.util.ArrayList;

/**
 * Lists ResultItem rows, one per element of the list given to the constructor, which is held by
 * reference. getView inflates list_component for a new view or reuses a recycled one, keeps its
 * TextViews in a ViewHolder tag, and writes the item's four text fields into them.
 */
public class ResultAdapter extends BaseAdapter {
    ArrayList items;
    private LayoutInflater inflater;

    public ResultAdapter(Context context, ArrayList al) {
        inflater = LayoutInflater.from(context);
        this.items=al;

    }

    static class ViewHolder {
        TextView r1View,r2View,dcView,freqView;
    }

    /**
     * Returns null for positions outside 0..size-1; for example, position 3 of a three-element
     * list gives null.
     */
    public ResultItem getResult(int position){
        ResultItem ri=null;
        int count=items.size();
        if (position<0 || position >=count) return ri;
        ri =(ResultItem)items.get(position);
        return ri;
    }

    public int getItemCount(){
        return items.size();
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only views built here carry a ViewHolder tag, which the else branch relies on.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_component, null);
            holder = new ViewHolder();
            holder.r1View=convertView.findViewById(R.id.tvlist_ra);
            holder.r2View=convertView.findViewById(R.id.tvlist_rb);
            holder.freqView=convertView.findViewById(R.id.tvlist_freq);
            holder.dcView=convertView.findViewById(R.id.tvlist_dc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The list view asks only for positions below getCount, which is items.size(), so this
        // lookup finds an element.
        ResultItem it=getResult(position);

        holder.r1View.setText(it.r1Text);
        holder.r2View.setText(it.r2Text);
        holder.dcView.setText(it.dcText);
        holder.freqView.setText(it.freqText);
        return convertView;
    }
}
