/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (2.x is not served): a
 * RecyclerView adapter over a list that binds each row through convert, reports item, child and
 * long clicks, shows an empty view while the list is empty and asks for the next page when the
 * last row is bound.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    static final int EMPTY_VIEW = 0x10000111;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private View emptyView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean loadEnded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the list and opens load-more again. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loading = false;
        loadEnded = false;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        if (mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(mData.size() - 1);
        }
    }

    public void addData(int position, T item) {
        mData.add(position, item);
        // This redraws the whole list, as remove does, so rows get no insert or remove animation;
        // the library notifies only the changed position.
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        int start = mData.size();
        mData.addAll(items);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        // The RecyclerView argument is ignored in this stub, unlike the library, which keeps it as
        // the adapter's view.
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    /** The page asked for has arrived; the next one may be asked for. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** There are no more pages until the list is replaced. */
    public void loadMoreEnd() {
        loading = false;
        loadEnded = true;
    }

    /** The page asked for failed; it may be asked for again. */
    public void loadMoreFail() {
        // No failure row appears here, and binding the last row again asks for the page once more;
        // the library shows a failure footer and retries only when it is tapped.
        loading = false;
    }

    private boolean showsEmptyView() {
        return emptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // No header, footer or load-more row is counted here; the library adds a load-more footer
        // row that shows the loading, failed or end state.
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            FrameLayout box = new FrameLayout(mContext);
            box.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            K holder = (K) new BaseViewHolder(box);
            holder.emptyBox = box;
            return holder;
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            ViewGroup box = holder.emptyBox;
            if (emptyView.getParent() != box) {
                if (emptyView.getParent() != null) {
                    ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                }
                box.removeAllViews();
                box.addView(emptyView);
            }
            return;
        }
        convert(holder, mData.get(position));
        if (position == mData.size() - 1 && loadMoreListener != null && loadMoreEnabled
                && !loading && !loadEnded) {
            loading = true;
            RequestLoadMoreListener listener = loadMoreListener;
            handler.post(listener::onLoadMoreRequested);
        }
    }

    void onChildClick(View view, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }
}
