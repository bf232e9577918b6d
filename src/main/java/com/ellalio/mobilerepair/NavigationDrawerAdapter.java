package com.ellalio.mobilerepair;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/*
Adapter of the navigation drawer's entries, which marks the chosen one...
*/

public class NavigationDrawerAdapter extends ArrayAdapter<String> {

    /**
     * The position last chosen (MainActivity.displayView records it), -1 while nothing is chosen.
     */
    public static int selectedItem = -1;

    public NavigationDrawerAdapter(Context context, String[] labels) {
        super(context, android.R.layout.simple_list_item_1, labels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setTypeface(Utils.font);
        row.setBackgroundResource(position == selectedItem ? R.color.drawerChosen : android.R.color.transparent);
        return row;
    }
}
