// Stand-in for Bookends' com.tumblr.bookends.Bookends (library not served here): a RecyclerView adapter that
// shows header views, then the wrapped adapter's items. Positions are the wrapper's (a
// header shifts the wrapped items down by one); the wrapped adapter's owner notifies the wrapper itself.
package com.tumblr.bookends;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only headers are kept here; the Bookends library also takes footers, which it shows after the
 * wrapped adapter's items.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Bookends<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;

    private final T base;
    private final List<View> headers = new ArrayList<>();

    public Bookends(T base) {
        this.base = base;
    }

    public void addHeader(View view) {
        headers.add(view);
    }

    private boolean isHeader(int position) {
        return position < headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + base.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return HEADER_VIEW_TYPE + position;
        }
        return base.getItemViewType(position - headers.size());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position)) {
            return RecyclerView.NO_ID;
        }
        return base.getItemId(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType >= HEADER_VIEW_TYPE && viewType < HEADER_VIEW_TYPE + headers.size()) {
            view = headers.get(viewType - HEADER_VIEW_TYPE);
        }
        if (view == null) {
            return base.onCreateViewHolder(parent, viewType);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeader(position)) {
            base.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!isHeader(position)) {
            base.onBindViewHolder(holder, position - headers.size(), payloads);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        if (type >= HEADER_VIEW_TYPE + headers.size()) {
            base.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        base.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        base.onDetachedFromRecyclerView(recyclerView);
    }
}
