/*
 * Base RecyclerView adapter that builds each holder either by inflating a layout resource or by
 * wrapping one fixed view. Each row is bound by wiring an optional item click listener and then
 * calling the subclass's convert with the row's item, and helpers replace, append or remove items.
 * The backing list is shared state: setData, and replaceData when the adapter has no list yet,
 * adopt the caller's list by reference, while addData and the other replaceData case copy items
 * in. The parent from the first createHolder call is kept and reported as the parent of item
 * clicks.
 */
package com.dc.angry.plugin_lp_dianchu.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 RecyclerView 适配器，可使用布局资源或指定的 itemView 创建条目
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter {
    protected Context mContext;
    /**
     * Stays zero when the view-based constructor is used; createHolder then never reads it because
     * itemView is set.
     */
    protected int layoutRes;
    protected List<T> data;
    protected LayoutInflater mInflater;

    private ItemClickListener onItemClickListener;
    /**
     * When set, createHolder wraps this same view for every holder instead of inflating layoutRes.
     */
    protected View itemView;
    /**
     * Remembered from the first createHolder call and passed to the click listener by
     * setItemClick.
     */
    protected ViewGroup parentView;

    public CommonAdapter(Context context, List<T> data, int layoutResId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.layoutRes = layoutResId;
        this.data = data;
    }

    public CommonAdapter(Context context, List<T> data, View itemView) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.itemView = itemView;
        this.data = data;
    }

    public CommonAdapter setOnItemClickListener(ItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
        return this;
    }

    public ItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = itemView != null ? CommonViewHolder.of(itemView) : CommonViewHolder.
                inflate2(mContext, parent, layoutRes);
        // Only the first parent is kept; later calls with another parent leave it unchanged.
        if (parentView == null) {
            parentView = parent;
        }
        return holder;
    }

    /**
     * The adapter position is read when asked, so it follows inserts and moves done after binding;
     * it is RecyclerView.NO_POSITION when the holder is not bound.
     */
    protected int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    //调用这个方法的功能，应该在 convert 方法内去优化，bindItem 方法已经做了这个工作
    @Deprecated
    protected void bindItemClick(final ViewGroup parent, final CommonViewHolder holder, int layoutPosition) {
        // Here isEnabled receives the layout position, while setItemClick passes it a view type.
        if (!isEnabled(layoutPosition)) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read at click time through getPosition, unlike setItemClick,
                    // which uses the position from bind time.
                    int position = getPosition(holder);
                    onItemClickListener.performItemClick(parent, view, data.get(position), position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    /**
     * The click listener is attached before convert runs, so a listener that convert sets on
     * itemView replaces it.
     */
    public void bindItem(final CommonViewHolder viewHolder, final int position) {
        setItemClick(position, viewHolder);
        final T model = data.get(position);
        convert(viewHolder, model);
    }

    /**
     * 设置item点击事件
     */
    protected void setItemClick(final int position, CommonViewHolder viewHolder) {
        // The default isEnabled returns true, so rows are clickable unless a subclass disables
        // their view type.
        if (!isEnabled(getItemViewType(position))) {
            return;
        }
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the row was bound and the parent kept from
                    // the first createHolder call.
                    onItemClickListener.performItemClick(parentView, view, data.get(position), position);
                }
            });
        }
    }


    /**
     * 返回列表的大小
     */
    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return data != null ? data.size() : 0;
    }


    /**
     * 替换数据
     */
    public void replaceData(List<T> data) {
        // The incoming items are copied before clear so that passing the adapter's own list back
        // in keeps its contents: with the same object, clearing first would empty both. When the
        // adapter has no list yet, the given list, possibly null, is adopted by reference.
        if (this.data != null) {
            if (data != null) {
                List<T> list = new ArrayList<>();
                list.addAll(data);
                this.data.clear();
                this.data.addAll(list);
            } else {
                this.data.clear();
            }
        } else {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<T> data) {
        // Keeps the caller's list by reference, so later changes to it show up after the next
        // notify.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 设置数据，并提示更新的位置
     */
    public void setDataAndNotifyItem(List<T> data, int position) {
        // Only the given position is redrawn, even though the whole list is replaced.
        this.data = data;
        notifyItemChanged(position);
    }

    /**
     * 移除数据
     *
     * @param position
     */
    public void remove(int position) {
        // A null list and positions outside 0..size-1 are ignored; for example, with 3 items,
        // remove(3) returns without change.
        if (data == null || data.size() <= position || position <= -1) {
            return;
        }
        data.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void addData(List<T> data) {
        if (data == null) {
            return;
        }
        // Because of the copy, later changes to the caller's list don't reach the adapter, and an
        // adapter with no list takes the copy rather than the caller's list.
        List<T> copyData = new ArrayList<>();
        copyData.addAll(data);
        if (this.data != null) {
            this.data.addAll(copyData);
        } else {
            this.data = copyData;
        }
        notifyDataSetChanged();
    }


    public List<T> getData() {
        return data;
    }


    public abstract void convert(CommonViewHolder viewHolder, T model);

    /**
     * Returns null instead of throwing for any position outside 0..size-1 or when there is no
     * list.
     */
    public T getItem(int position) {
        if (position <= -1 || data == null || data.size() <= position) {
            return null;
        }
        return data.get(position);
    }


    /**
     * Returning false skips click wiring for that row.
     */
    protected boolean isEnabled(int viewType) {
        return true;
    }
}
