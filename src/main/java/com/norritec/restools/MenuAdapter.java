/*
 * Adapts the list of MenuItem2 entries to grid cells, each inflated from item_menu and filled with
 * the item's icon and title.
 */
package com.norritec.restools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The cells of the main grid: icon over title.
 */
public class MenuAdapter extends ArrayAdapter<MenuItem2> {
    public MenuAdapter(Context context, int resource, List<MenuItem2> items) {
        // The resource argument is ignored, and every cell uses item_menu.
        super(context, R.layout.item_menu, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; both its views are set again below, so no icon or
        // title of the previous item remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_menu, parent, false);
        MenuItem2 item = getItem(position);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(item.iconId);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        return view;
    }
}
