/*
 * Feeds an expandable menu whose group headers come from groupTitles in order and whose children
 * are found in the map under each group's title. Header rows show a "more" icon except for the
 * groups at positions 0 and 5. Child rows show it only when the item reports children. A given
 * convertView is reused, and null is returned when the view lacks the expected text view. Item ids
 * are plain positions, and the adapter reports them as not stable.
 */
package com.lanrenix.usembassy.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.database.MenuChildItem;
import com.lanrenix.usembassy.layouts.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuExpandableListAdapter extends BaseExpandableListAdapter {
    private ArrayList<String> groupTitles;
    /**
     * Keyed by group title, so every entry in groupTitles needs a list here. Without one, getChild
     * and getChildrenCount hit a null list and throw a NullPointerException.
     */
    private HashMap<String, ArrayList<MenuChildItem>> childrenByGroup;
    private Activity activity;

    public MenuExpandableListAdapter(ArrayList<String> groupTitles,
                                     HashMap<String, ArrayList<MenuChildItem>> childrenByGroup,
                                     Activity activity) {
        this.groupTitles = groupTitles;
        this.childrenByGroup = childrenByGroup;
        this.activity = activity;
    }

    private void updateGroupIndicator(int groupPosition, View convertView) {
        ImageView imageView = (ImageView) convertView.findViewById(R.id.menu_list_header_layout_more_icon);
        if (imageView != null) {
            // INVISIBLE rather than GONE keeps the icon's space, so header text lines up across
            // all groups.
            if (groupPosition != 0 && groupPosition != 5) {
                imageView.setVisibility(View.VISIBLE);
            }
            else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void updateChildIndicator(MenuChildItem menuChildItem, View convertView) {
        ImageView imageView = (ImageView) convertView.findViewById(R.id.menu_list_child_layout_more_icon);
        if (imageView != null) {
            if (menuChildItem.hasChildren()){
                imageView.setVisibility(View.VISIBLE);
            }
            else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Goes from position to title to list, so duplicate titles share one child list.
        return ((ArrayList) childrenByGroup.get(groupTitles.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so they can change when data changes; hasStableIds reports false to
        // match.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MenuChildItem menuChildItem = (MenuChildItem) getChild(groupPosition, childPosition);
        // "layout_inflater" is the system service name for a LayoutInflater.
        LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService("layout_inflater");
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.menu_list_child_layout, null);
        }

        CustomTextView textView = (CustomTextView) convertView.findViewById(R.id.menu_list_child_layout_child_name);
        // A view without the child text view is dropped, and the method returns null.
        if (textView == null) {
            convertView = null;
        } else {
            textView.setText(menuChildItem.getName());
            updateChildIndicator(menuChildItem, convertView);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ArrayList) childrenByGroup.get(groupTitles.get(groupPosition))).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService("layout_inflater");
            convertView = layoutInflater.inflate(R.layout.menu_list_header_layout, null);
        }
        CustomTextView textView = (CustomTextView) convertView.findViewById(R.id.menu_list_header_layout_header_name);
        if (textView != null) {
            textView.setText(headerTitle);
            updateGroupIndicator(groupPosition, convertView);
        } else {
            // As with children, a header view without its text view yields null.
            convertView = null;
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

}
