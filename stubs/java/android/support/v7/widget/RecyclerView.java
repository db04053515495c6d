/*
 * Stand-in for RecyclerView (recyclerview-v7, android.support.v7.widget), which no registry
 * serves: only the members the app calls. A plain vertical list: it creates and binds a row for
 * each of its adapter's items, puts its decorations' views under the rows, and tells its scroll
 * listeners when it scrolls.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's RecyclerView is a ViewGroup that recycles row views; this one is a ScrollView that
 * makes a view for every item at once.
 */
public class RecyclerView extends ScrollView {
    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.bindRows();
        }

        /**
         * Rebinds every row; the library's version updates only the inserted range.
         */
        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Decorates rows: the view to put under the row at a position, or null for none. */
    public abstract static class ItemDecoration {
        /**
         * Not a library method; library decorations draw on or offset rows instead of adding
         * views.
         */
        public abstract View getViewUnder(int position, RecyclerView parent);
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class LayoutManager {
    }

    private final LinearLayout rows;
    private Adapter adapter;
    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Ignored here; the library lays out nothing without a layout manager.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        bindRows();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        bindRows();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** The rows, each under its decorations' views. */
    public LinearLayout getRows() {
        return rows;
    }

    @SuppressWarnings("unchecked")
    private void bindRows() {
        rows.removeAllViews();
        if (adapter == null) return;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            rows.addView(holder.itemView);
            for (ItemDecoration decoration : decorations) {
                View under = decoration.getViewUnder(position, this);
                if (under != null) rows.addView(under);
            }
        }
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
            listener.onScrolled(this, left - oldLeft, top - oldTop);
        }
    }
}
