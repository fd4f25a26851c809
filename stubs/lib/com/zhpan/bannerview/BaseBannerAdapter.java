// Stand-in for BannerViewPager's BaseBannerAdapter (com.zhpan.bannerview, zhpan), which no registry serves here.
// Written from the app's calls: the banner's pages, each inflated from getLayoutId, held by the
// subclass's createViewHolder and bound through onBind.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    protected List<T> mData = new ArrayList<>();

    /** The layout a page of {@code viewType} is inflated from. */
    public abstract int getLayoutId(int viewType);

    public abstract VH createViewHolder(@NonNull ViewGroup parent, View itemView, int viewType);

    /** Binds the item at {@code position}; {@code pageSize} is the number of pages. */
    protected abstract void onBind(VH holder, T data, int position, int pageSize);

    protected int getViewType(int position) {
        return 0;
    }

    public List<T> getData() {
        return mData;
    }

    void setData(List<T> list) {
        mData = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // A page always fills the banner (ViewPager2 accepts no smaller page).
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return createViewHolder(parent, itemView, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        onBind(holder, mData.get(position), position, mData.size());
    }

    @Override
    public final int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
