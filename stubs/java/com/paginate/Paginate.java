/*
 * Stand-in for Paginate (com.paginate), whose served build needs the real recyclerview-v7: only
 * the members the app calls. When the list is scrolled to its end, and it is not loading and not
 * fully loaded, it asks its callbacks for more.
 */
package com.paginate;

import android.support.v7.widget.RecyclerView;

public final class Paginate {
    public interface Callbacks {
        void onLoadMore();

        boolean isLoading();

        boolean hasLoadedAllItems();
    }

    public static Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new Builder(recyclerView, callbacks);
    }

    public static final class Builder {
        private final RecyclerView recyclerView;
        private final Callbacks callbacks;

        Builder(RecyclerView recyclerView, Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        public Paginate build() {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // Loads only at the very end, unlike Paginate, which triggers within a
                    // threshold of rows.
                    if (!view.canScrollVertically(1) && !callbacks.isLoading() && !callbacks.hasLoadedAllItems()) {
                        callbacks.onLoadMore();
                    }
                }
            });
            return new Paginate();
        }
    }
}
