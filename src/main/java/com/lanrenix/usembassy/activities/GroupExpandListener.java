/*
 * Keeps at most one menu group expanded. Main-screen and direct-link groups do not stay open:
 * expanding one opens a layout with fixed arguments and collapses that group at once. Every other
 * group is collapsed as well.
 */
package com.lanrenix.usembassy.activities;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
    final MainActivity activity;
    final ExpandableListView listView;

    GroupExpandListener(MainActivity activity, ExpandableListView listView)
    {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onGroupExpand(int groupPosition)
    {
        // The two checks are independent, so a group matching both would open two layouts in turn.
        if (this.activity.isMainScreenGroup(groupPosition))
        {
            this.activity.openLayout(0, 0);
            this.listView.collapseGroup(groupPosition);
        }
        if (this.activity.isDirectLinkGroup(groupPosition))
        {
            this.activity.openLayout(389, 0);
            this.listView.collapseGroup(groupPosition);
        }
        int groupCount = this.listView.getExpandableListAdapter().getGroupCount();
        // This loop runs for every expansion, including the special groups, so no previously
        // opened group survives.
        for (int index = 0; index < groupCount; index++)
        {
            if (index == groupPosition)
                continue;
            this.listView.collapseGroup(index);
        }
    }
}
