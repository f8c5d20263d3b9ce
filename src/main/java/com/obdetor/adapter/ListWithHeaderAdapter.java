/*
 * Builds a flat list in which some rows are section headers and the rest are items, each item
 * carrying a caller-supplied id. Both add methods append to one list, record the new position
 * either as a header or against its id, and notify the view. Whether a position is a header
 * decides its view type, and so which layout is inflated and reused for it.
 */
package com.obdetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdetor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class ListWithHeaderAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    private ArrayList<String> listItems = new ArrayList<>();
    /**
     * Header positions and item ids are both keyed on the index at the time of adding, so they
     * stay correct only while rows are appended.
     */
    private TreeSet<Integer> headerItems = new TreeSet<>();
    private Map<Integer, Integer> positionIdMap = new HashMap<>();

    private LayoutInflater mInflater;

    public ListWithHeaderAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(String item, Integer id) {
        listItems.add(item);
        // Example: adding header "A" and then addItem("x", 7) makes position 0 a header and gives
        // position 1 the id 7.
        positionIdMap.put(listItems.size() - 1, id);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(String item) {
        listItems.add(item);
        headerItems.add(listItems.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return headerItems.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching TYPE_ITEM 0 and TYPE_SEPARATOR 1; the list recycles a
        // convertView only within the same type, so a header view is never handed to an item row.
        return 2;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public String getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A header has no caller id.
        return positionIdMap.containsKey(position) ? positionIdMap.get(position) : AdapterView.INVALID_ROW_ID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);

        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
                    holder.textView = convertView.findViewById(android.R.id.text1);
                    break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.list_view_section_header, null);
                    holder.textView = convertView.findViewById(R.id.text);
                    break;
            }
            // The holder is stored in the view's tag, so a recycled view skips findViewById when
            // reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(listItems.get(position));
        return convertView;
    }

    public static class ViewHolder {
        public TextView textView;
    }
}
