/*
 * Feeds an ExpandableListView with headers as groups and, under each header, the detail strings
 * stored for it in a map. Group positions index the header list, and each child lookup goes from
 * the header list to the map key to the child list, so every header needs a map entry holding a
 * list. Group and child views reuse a recycled view when one is given and otherwise inflate their
 * own layout; in both cases they then set only the text.
 */
package com.obdetor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obdetor.R;

import java.util.HashMap;
import java.util.List;

public class FantasyExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;

    private HashMap<String, List<String>> fantasyPoints;
    private List<String> playerPointsHeader;


    public FantasyExpandableListAdapter(Activity context, HashMap<String, List<String>> fantasyPoints, List<String> playerPointsHeader) {
        this.context = context;
        this.fantasyPoints = fantasyPoints;
        this.playerPointsHeader = playerPointsHeader;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Example: with headers ["A","B"] and a map of B to ["x","y"], getChild(1, 0) reads "B"
        // and returns "x".
        return this.fantasyPoints.get(this.playerPointsHeader.get(listPosition))
                .get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // A child id is only its index within the group, so the same id repeats across groups;
        // hasStableIds returning false keeps the list from relying on these ids.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String fantasyPointsDetail = (String) getChild(listPosition, expandedListPosition);
        // A null convertView means no recycled row is available, so a new one is inflated with
        // parent supplying layout params without being attached.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_fantasy_point_detail, parent, false);
        }

        TextView expandedListTextView = convertView
                .findViewById(R.id.fantasy_points_detail);
        expandedListTextView.setText(fantasyPointsDetail);
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return this.fantasyPoints.get(this.playerPointsHeader.get(listPosition))
                .size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.playerPointsHeader.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.playerPointsHeader.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_fantasy_point_header, parent, false);
        }
        TextView lblListHeader = convertView
                .findViewById(R.id.fantasy_points_header);
        // Bold is set on every bind, not only on inflate, so a recycled header view always gets
        // the same style.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(listTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children report as not selectable, so the list treats child rows as disabled items.
     */
    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return false;
    }
}
