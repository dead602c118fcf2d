package com.dralevan.libxrecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose rows are: its refresh header (row 0, always there), the views given to
 * addHeaderView, then the items of the adapter. Positions seen by the item holders count all of
 * these rows.
 */
public class XRecyclerView extends RecyclerView {

    /** View types of the header rows: TYPE_HEADER plus the row's position. */
    private static final int TYPE_HEADER = 10000;
    /**
     * One refresh header per list, always row 0.
     */
    private final RefreshHeader refreshHeader;
    private final List<View> headerViews = new ArrayList<>();

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new RefreshHeader(context);
    }

    /**
     * This list offers no pull gesture and every screen turns pulling off: the refresh header stays
     * collapsed either way.
     */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void addHeaderView(View view) {
        // headerCount reads this list live; adding after setAdapter sends no change notice.
        headerViews.add(view);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call wraps anew, and getAdapter returns the wrapper, not the adapter given.
        super.setAdapter(new WrapAdapter(adapter));
    }

    /** Puts the header rows before the rows of the given adapter and follows its changes. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Only onChanged is forwarded; AdapterDataObserver's range methods do nothing by
            // default, so notifyItemInserted and similar never reach the list.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private int headerCount() {
            // With one added header this is 2, so inner item 0 is row 2.
            return 1 + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return headerCount() + adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Header rows get their own types, for example row 1 gets 10001.
            return position < headerCount() ? TYPE_HEADER + position : adapter.getItemViewType(position - headerCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int row = viewType - TYPE_HEADER;
            // An inner view type between TYPE_HEADER and TYPE_HEADER + headerCount - 1 would be
            // taken for a header.
            if (row < 0 || row >= headerCount()) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            // The holder wraps the one existing header view.
            return new ViewHolder(row == 0 ? refreshHeader : headerViews.get(row - 1)) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header rows are never bound; inner positions are shifted down by the header count.
            if (position >= headerCount()) {
                adapter.onBindViewHolder(holder, position - headerCount());
            }
        }
    }
}
