/*
 * Feeds a two-level expandable list in which group rows come from itemTitles and each group's
 * children come from the map entry keyed by that group's title. A position is turned into data by
 * first looking up the group title and then indexing the matching child list. Row views are
 * inflated from the drawer item and subitem layouts, and are reused when the list passes one back.
 * Tapping any child row replaces the screen with the products fragment through FragmentFactory,
 * whichever child was tapped.
 */
package com.talrafen.estore.drawer;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.utils.FragmentFactory;

import java.util.List;
import java.util.Map;

public class AccordionAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> itemTitles;
    private Map<String, List<String>> subitemTitles;

    public AccordionAdapter(Context context,
                            List<String> itemTitles,
                            Map<String, List<String>> subitemTitles) {
        this.context = context;
        this.itemTitles = itemTitles;
        this.subitemTitles = subitemTitles;
    }

    @Override
    public int getGroupCount() {
        return itemTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child list is looked up by the group's title. A title with no map entry gives null
        // here, so every title in itemTitles needs an entry.
        return subitemTitles.get(itemTitles.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return itemTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return subitemTitles.get(itemTitles.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. With hasStableIds false, the list does not rely on them staying
        // the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final String itemTitle = (String) getGroup(groupPosition);
        // A recycled view already holds the inflated layout, so only its text is reset below.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.dw_list_item, null);
        }
        TextView itemTitleView = (TextView)convertView.findViewById(R.id.dw_item_text);
        itemTitleView.setText(itemTitle);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String subitemTitle = (String) getChild(groupPosition,
                childPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.dw_list_subitem, null);
        }

        // A new listener is attached on every bind and replaces the one from the view's earlier
        // use. It ignores the positions, so every child opens the same fragment.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be a FragmentActivity, or the cast throws when the
                // row is tapped.
                FragmentFactory.replaceFragment("products", (FragmentActivity)context, null);
            }
        });

        TextView subitemTitleView =  (TextView)convertView.findViewById(R.id.dw_subitem_text);
        subitemTitleView.setText(subitemTitle);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
