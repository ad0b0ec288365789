/*
 * Feeds an expandable help list: groupTitles gives the groups in order, and childMap maps each
 * title to its child strings. Group and child views are inflated from help_group and help_child
 * only when no recycled view is passed, then get their text set; headers are also made bold. Ids
 * are plain positions and are declared unstable.
 */
package app.course.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melrano.university.R;

import java.util.HashMap;
import java.util.List;

public class HelpExpandableListAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public final List<String> groupTitles;
    public final HashMap<String, List<String>> childMap;

    public HelpExpandableListAdapter(Context context, List<String> groupTitles,
                                     HashMap<String, List<String>> childTitles) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childMap = childTitles;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are found by title, so two groups with the same title share one child list. A
        // title missing from childMap gives null from get, and the chained call throws
        // NullPointerException.
        return this.childMap.get(this.groupTitles.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position is unique only within its group, in line with hasStableIds returning false.
        return childPosition;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // A recycled view already has the help_child layout, so only its text needs resetting.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent the inflated view's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.help_child, null);
        }

        TextView txtListChild = convertView
                .findViewById(R.id.textViewChild);

        txtListChild.setText(childText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Same lookup as getChild; this count bounds the childPosition values the list will
        // request.
        return this.childMap.get(this.groupTitles.get(groupPosition))
                .size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.help_group, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.helpgroup);
        // Bold is set on every call, not only when inflating, so recycled headers keep it too.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable, so the list can deliver child clicks.
        return true;
    }
}
