package com.calveria.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用Adapter: one layout for every item; convert fills a holder with the item at that index of the
 * list. Item clicks are reported with the holder's layout position (the row the user sees).
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecycleHolder> {

    private Context context;
    private List<T> list;
    private int layoutId;
    private OnItemClickListener listener;

    public RecyclerAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        // The caller's list is kept, not copied, so later changes to it show up after a notify
        // call.
        this.list = list;
        this.layoutId = layoutId;
    }

    public abstract void convert(RecycleHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds item views itself.
        return new RecycleHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), context);
    }

    @Override
    public void onBindViewHolder(final RecycleHolder holder, int position) {
        convert(holder, list.get(position), position);
        // Checked at each bind, so a listener set later reaches only rows bound after that.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when clicked, not when bound, so a row that has moved
                    // reports its current place.
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
