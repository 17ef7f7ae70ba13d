/*
 * Generic RecyclerView adapter over a list in which null entries are drawn with a second layout.
 * getItemViewType marks null slots with the alternate type, and createHolder inflates layoutId or
 * altLayoutId to match. bindItem then picks the element to show and passes it to the subclass's
 * bindData. A null slot shows the element after it, flagged with isHeader, and setData swaps in a
 * new list and redraws every row.
 */
package com.prinorex.myclock.view.traing.student.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prinorex.myclock.view.and.recycler.CommonViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items;

    /**
     * Only normalViewType is compared against; any other type value gets the alternate layout and
     * the next-item binding.
     */
    private int normalViewType = 1;
    private int headerViewType = 3;
    protected LayoutInflater inflater;
    protected Context context;
    protected int layoutId;
    protected int altLayoutId;

    public BaseRecyclerAdapter(Context context, int layoutId, int altLayoutId, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.altLayoutId = altLayoutId;
        this.items = data;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the methods that call items.get are never reached.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isNullItem(position)) { //空数据项使用另一种布局类型
            return headerViewType;
        }
        return normalViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    /**
     * Null slot at position 2: binds items.get(3) with position 3 and isHeader true. A null entry
     * therefore must not be the last element, or the lookup of the next index throws.
     */
    public void bindItem(CommonViewHolder holder, int position) {
        boolean isHeader = false;
        T item;
        if (holder.getItemViewType() == normalViewType) {
            item = items.get(position);
        } else {
            isHeader = true;
            // 空数据项绑定下一项的数据，并传入下一项的位置
            position++;
            item = items.get(position);
        }
        bindData(holder, item, position, isHeader);
    }

    public abstract void bindData(CommonViewHolder holder, T data, int position, boolean isHeader);

    /**
     * 重新设置数据
     *
     * @param datas
     */
    public void setData(List<T> datas) {
        // The given list is kept as is, not copied; notifyDataSetChanged rebinds every visible
        // row.
        this.items = datas;
        notifyDataSetChanged();
    }

    /**
     * 创建RecyclerView的ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder;
        // Any viewType other than normalViewType inflates altLayoutId.
        if (viewType == normalViewType) {
            holder = CommonViewHolder.create(context, parent, layoutId);
        } else {
            holder = CommonViewHolder.create(context, parent, altLayoutId);
        }
        return holder;
    }

    /**
     * 判断当前position的item是否为空
     *
     * @param position
     * @return
     */
    public boolean isNullItem(int position) {
        return items.get(position) == null;
    }
}
