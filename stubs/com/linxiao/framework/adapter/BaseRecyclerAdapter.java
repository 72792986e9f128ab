// Stands in for com.linxiao.framework.adapter.BaseRecyclerAdapter of the linxiao framework library.
package com.linxiao.framework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of items of type T shown by VH holders, followed by footer views. While the empty,
 * loading or error state is shown (and its view is set), that view is the only row.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int STATE_ITEMS = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_ERROR = 3;

    private static final int TYPE_EMPTY = -1001;
    private static final int TYPE_LOADING = -1002;
    private static final int TYPE_ERROR = -1003;
    private static final int TYPE_FOOTER_FIRST = -2000;

    protected final String TAG = getClass().getSimpleName();
    /**
     * True while bindItem runs.
     */
    protected boolean isBinding;

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private View emptyView;
    private View loadingView;
    private View errorView;
    private int state = STATE_ITEMS;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItem(VH holder, int position, T item);

    public Context getContext() {
        return context;
    }

    protected View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the items and shows them.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        state = STATE_ITEMS;
        notifyDataSetChanged();
    }

    /**
     * Appends the items and shows the list.
     */
    public void addData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        state = STATE_ITEMS;
        notifyDataSetChanged();
    }

    /**
     * Removes every item and shows the (now empty) list.
     */
    public void clearItems() {
        items.clear();
        state = STATE_ITEMS;
        notifyDataSetChanged();
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void setLoadingView(View view) {
        loadingView = view;
        notifyDataSetChanged();
    }

    public void setErrorView(View view) {
        errorView = view;
        notifyDataSetChanged();
    }

    public void showEmptyView() {
        state = STATE_EMPTY;
        notifyDataSetChanged();
    }

    public void showLoadingView() {
        state = STATE_LOADING;
        notifyDataSetChanged();
    }

    public void hideLoadingView() {
        if (state == STATE_LOADING) {
            state = STATE_ITEMS;
            notifyDataSetChanged();
        }
    }

    public void showErrorView() {
        state = STATE_ERROR;
        notifyDataSetChanged();
    }

    private View stateView() {
        switch (state) {
            case STATE_EMPTY:
                return emptyView;
            case STATE_LOADING:
                return loadingView;
            case STATE_ERROR:
                return errorView;
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        if (stateView() != null) {
            return 1;
        }
        return items.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (stateView() != null) {
            return state == STATE_EMPTY ? TYPE_EMPTY : state == STATE_LOADING ? TYPE_LOADING : TYPE_ERROR;
        }
        if (position >= items.size()) {
            return TYPE_FOOTER_FIRST - (position - items.size());
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_EMPTY:
                return new BaseViewHolder(detached(emptyView));
            case TYPE_LOADING:
                return new BaseViewHolder(detached(loadingView));
            case TYPE_ERROR:
                return new BaseViewHolder(detached(errorView));
        }
        if (viewType <= TYPE_FOOTER_FIRST) {
            return new BaseViewHolder(detached(footerViews.get(TYPE_FOOTER_FIRST - viewType)));
        }
        return createItemViewHolder(parent, viewType);
    }

    // a view given once may be asked for again by a new holder: take it off its old parent first
    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (stateView() != null || position >= items.size()) {
            return;
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(BaseRecyclerAdapter.this, v, holder.getAdapterPosition());
                }
            });
        }
        isBinding = true;
        try {
            bindItem((VH) holder, position, items.get(position));
        } finally {
            isBinding = false;
        }
    }
}
