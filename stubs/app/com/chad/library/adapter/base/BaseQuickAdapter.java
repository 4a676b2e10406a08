/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter),
 * written for this project: no registry serves the library. Only the members the app calls.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of T, one layout per item; subclasses fill an item in
 * convert(). Shows the empty view while the list is empty, and asks the load-more listener for
 * the next page when the last item is bound.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int EMPTY_VIEW = 0x00000555;

    private final int layoutResId;
    private List<T> data;
    private View emptyView;

    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    /** A request is out and neither loadMoreComplete() nor loadMoreEnd() has come back yet. */
    private boolean loading;
    /** loadMoreEnd() was called: no more pages until the data is replaced. */
    private boolean loadMoreEnd;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /** Replaces the items with the given ones (a fresh first page); load more may run again. */
    public void replaceData(Collection<? extends T> items) {
        if (items != data) {
            data.clear();
            data.addAll(items);
        }
        loading = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    /** Appends a page of items. */
    public void addData(Collection<? extends T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    /** Takes the list itself as the data (a fresh first page); load more may run again. */
    public void setNewData(List<T> items) {
        data = items == null ? new ArrayList<T>() : items;
        loading = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    /** Shown in place of the items while there are none. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /**
     * The listener is asked for the next page each time the last item is bound, one request at a
     * time: answer with loadMoreComplete() after adding the page, loadMoreFail() when it failed, or
     * loadMoreEnd() when there is none.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loading = false;
    }

    /** The requested page has arrived; the next one may be asked for. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** The requested page failed; it is asked for again when the last item is next bound. */
    public void loadMoreFail() {
        loading = false;
    }

    /** There are no more pages; nothing more is asked for until replaceData/setNewData. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
    }

    private boolean isShowingEmptyView() {
        return emptyView != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return isShowingEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowingEmptyView() ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return (K) new BaseViewHolder(emptyView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == EMPTY_VIEW) {
            return;
        }
        holder.adapter = this;
        convert(holder, data.get(position));
        if (position == data.size() - 1) {
            requestLoadMore(holder.itemView);
        }
    }

    private void requestLoadMore(View boundView) {
        if (loadMoreListener == null || loading || loadMoreEnd) {
            return;
        }
        loading = true;
        // Not during the bind: the listener may change the data right away.
        RequestLoadMoreListener listener = loadMoreListener;
        (recyclerView != null ? recyclerView : boundView).post(listener::onLoadMoreRequested);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
