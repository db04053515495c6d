/*
 * Pager adapter that turns each element of a supplied list into a fragment. The element's layout
 * type picks a text, list or contact fragment, and its item count is passed in as the fragment's
 * layout id, with an in-steps flag set to true. setItems must be called before the pager asks for
 * a count or an item, because the list starts out null. FragmentStatePagerAdapter creates each
 * fragment on demand through getItem.
 */
package com.lanrenix.usembassy.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanrenix.usembassy.database.ContactLayout;
import com.lanrenix.usembassy.database.ListLayout;
import com.lanrenix.usembassy.database.TextItem;
import com.lanrenix.usembassy.fragments2.ContactFragment;
import com.lanrenix.usembassy.fragments2.ListFragment;
import com.lanrenix.usembassy.fragments2.TextFragment;
import com.lanrenix.usembassy.ui.LayoutProvider;

import java.util.ArrayList;

public class ContentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * A raw list whose elements must all implement LayoutProvider; it stays null until setItems is
     * called.
     */
    private ArrayList items;

    public ContentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        // The cast must match the type: a TEXT_LAYOUT element must be a TextItem, a LIST_LAYOUT
        // element a ListLayout, and a CONTACT_LAYOUT element a ContactLayout, or a
        // ClassCastException is thrown.
        switch (((LayoutProvider) items.get(position)).getLayoutType()) {
            case TEXT_LAYOUT: {
                fragment = new TextFragment();
                fragment.setArguments(buildTextArgs((TextItem)items.get(position), position));
                break;
            }
            case LIST_LAYOUT:{
                fragment = new ListFragment();
                fragment.setArguments(buildListArgs((ListLayout)items.get(position)));
                break;
            }
            case CONTACT_LAYOUT:{
                fragment = new ContactFragment();
                fragment.setArguments(buildMapArgs((ContactLayout) items.get(position)));
                break;
            }
            default: {
                // Any other layout type gives a null fragment for this position.
                fragment = null;
            }
        }

        return fragment;
    }

    private Bundle buildTextArgs(TextItem textItem, int position) {
        Bundle args = new Bundle();

        // The text item's count is stored as the layout id, and the in-steps flag is always true.
        args.putInt("com.lanrenix.usembassy.fragments.CustomContentFragment.layoutId", textItem.getItemCount());
        args.putBoolean("com.lanrenix.usembassy.fragments.CustomContentFragment.isInStepsKey", true);

        return args;
    }

    private Bundle buildListArgs(ListLayout listLayout) {
        Bundle args = new Bundle();

        args.putInt("com.lanrenix.usembassy.fragments.ListFragment.layoutId", listLayout.getItemCount());
        args.putBoolean("com.lanrenix.usembassy.fragments.ListFragment.isInStepsKey", true);

        return args;
    }

    private Bundle buildMapArgs(ContactLayout contactLayout) {
        Bundle args = new Bundle();

        // Contact elements get keys with the MapFragment prefix, even though the fragment created
        // for them is a ContactFragment.
        args.putInt("com.lanrenix.usembassy.fragments.MapFragment.layoutId", contactLayout.getItemCount());
        args.putBoolean("com.lanrenix.usembassy.fragments.MapFragment.isInStepsKey", true);

        return args;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // This throws NullPointerException if setItems has not been called.
        return items.size();
    }
}
