/*
 * Adapts a list of header strings, plus a map from each header to its child strings, for an
 * expandable list. Group order follows the header list and child order follows each mapped list.
 * Every row is drawn as a plain TextView built in code.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Tag history list: one group per header text, whose children are the texts the map holds under
 * that header.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header must have a list in the map, because the lookup result is used without a
        // null check, both here and in getChild.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new TextView is made for every group row drawn.
        TextView lblHeader = new TextView(context);
        lblHeader.setText(getGroup(groupPosition));
        // Padding is in pixels. Groups are indented 100 and children 120, so children sit 20
        // pixels further in.
        lblHeader.setPadding(100, 20, 10, 20);
        lblHeader.setTextSize(16);
        return lblHeader;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView lblChild = new TextView(context);
        lblChild.setText(getChild(groupPosition, childPosition));
        lblChild.setPadding(120, 10, 10, 10);
        lblChild.setTextSize(15);
        return lblChild;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks.
        return true;
    }
}
