// Stand-in for Bookends' com.tumblr.bookends.Bookends (library not served here): a RecyclerView adapter that
// shows header views, then the wrapped adapter's items, then footer views. Positions are the wrapper's (a
// header shifts the wrapped items down by one); the wrapped adapter's owner notifies the wrapper itself.
package com.tumblr.bookends;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Bookends<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;
    private static final int FOOTER_VIEW_TYPE = Integer.MIN_VALUE / 2;

    private final T base;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public Bookends(T base) {
        this.base = base;
    }

    public T getWrappedAdapter() {
        return base;
    }

    public void addHeader(View view) {
        headers.add(view);
    }

    public void addFooter(View view) {
        footers.add(view);
    }

    private boolean isHeader(int position) {
        return position < headers.size();
    }

    private boolean isFooter(int position) {
        return position >= headers.size() + base.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + base.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return HEADER_VIEW_TYPE + position;
        }
        if (isFooter(position)) {
            return FOOTER_VIEW_TYPE + position - headers.size() - base.getItemCount();
        }
        return base.getItemViewType(position - headers.size());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position) || isFooter(position)) {
            return RecyclerView.NO_ID;
        }
        return base.getItemId(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType >= HEADER_VIEW_TYPE && viewType < HEADER_VIEW_TYPE + headers.size()) {
            view = headers.get(viewType - HEADER_VIEW_TYPE);
        } else if (viewType >= FOOTER_VIEW_TYPE && viewType < FOOTER_VIEW_TYPE + footers.size()) {
            view = footers.get(viewType - FOOTER_VIEW_TYPE);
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
        if (!isHeader(position) && !isFooter(position)) {
            base.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!isHeader(position) && !isFooter(position)) {
            base.onBindViewHolder(holder, position - headers.size(), payloads);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        if (type >= HEADER_VIEW_TYPE + headers.size() && !(type >= FOOTER_VIEW_TYPE && type < FOOTER_VIEW_TYPE + footers.size())) {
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
