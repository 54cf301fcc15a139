/*
 * Adapts a NetworkCalculator's components list to a ListView. The count and the items are read
 * from the model's list on every call, so the rows follow the model when the view redraws. Each
 * row shows the model's label and formatted stored value for its position.
 */
package app.parallel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.network.NetworkCalculator;

/**
 * One row per stored value of the model: its label ("R1") and its value.
 */
public class ResistorListAdapter extends BaseAdapter {
    final Activity activity;
    final NetworkCalculator model;

    public ResistorListAdapter(Activity activity, NetworkCalculator model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public int getCount() {
        return model.components.size();
    }

    @Override
    public Object getItem(int position) {
        return model.components.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id moves to another component when an earlier one
        // is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Otherwise it inflates the platform two-line
        // row, not attached, because the ListView adds it itself.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(model.getLabel(position));
        ((TextView) view.findViewById(android.R.id.text2)).setText(model.formatStored(position));
        return view;
    }
}
