/*
 * Stand-in for LinearLayoutManager (recyclerview-v7), which no registry serves: the stand-in
 * RecyclerView lays its rows out vertically, so the manager holds nothing.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
