/*
 * Generic RecyclerView adapter that a list screen subclasses with its item type and row binding.
 * onCreateViewHolder asks getViewBinding for a new row binding and keeps it in a ViewHolder;
 * onBindViewHolder passes that binding, the item at the position and the position itself to
 * bindView. refreshData swaps in a new list and redraws every row. The click listener is only
 * stored here, for subclasses to call.
 */
package com.evraria.lib_base.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: rows are view bindings made by getViewBinding and filled by bindView;
 * refreshData replaces the rows. Subclasses report taps to mItemClickListener.
 */
public abstract class BaseRvAdapter<T, VB extends ViewBinding> extends RecyclerView.Adapter<BaseRvAdapter.ViewHolder<VB>> {

    public interface OnListClickListener<T> {
        void itemClick(View view, int position, T data);
    }

    protected OnListClickListener<T> mItemClickListener;
    protected Context context;
    /**
     * Starts empty, so the adapter shows no rows until refreshData is called.
     */
    private List<T> list = new ArrayList<>();

    public void refreshData(List<T> data) {
        // The caller's list object itself is kept, and notifyDataSetChanged redraws every row
        // because no finer change is known.
        list = data;
        notifyDataSetChanged();
    }

    public OnListClickListener<T> getOnListClickListener() {
        return mItemClickListener;
    }

    public void setOnListClickListener(OnListClickListener<T> listener) {
        mItemClickListener = listener;
    }

    protected void toastShort(CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    protected abstract VB getViewBinding(int viewType, LayoutInflater from, ViewGroup parent);

    protected abstract void bindView(VB holder, T item, int position);

    @NonNull
    @Override
    public ViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context is taken from the parent here, so subclasses have it only once the first row has
        // been created.
        context = parent.getContext();
        return new ViewHolder<>(getViewBinding(viewType, LayoutInflater.from(context), parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<VB> holder, int position) {
        bindView(holder.binding, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
        final VB binding;

        ViewHolder(VB binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
