/*
 * Passes a tap on a child row of the expandable menu to MainActivity.handleChildClick. It reads
 * the group label and the child item from the list's own adapter.
 */
package com.lanrenix.usembassy.activities;

import android.view.View;
import android.widget.ExpandableListView;

import com.lanrenix.usembassy.database.MenuChildItem;

final class ChildClickListener implements ExpandableListView.OnChildClickListener
{
    final MainActivity activity;

    ChildClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id)
    {
        // These casts assume the adapter returns MenuChildItem children and String groups; any
        // other type throws ClassCastException.
        MenuChildItem child = (MenuChildItem)listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
        String group = (String)listView.getExpandableListAdapter().getGroup(groupPosition);
        this.activity.handleChildClick(group, child);
        // Returning false leaves the click unconsumed.
        return false;
    }
}
