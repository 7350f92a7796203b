/*
 * RecyclerView asks getItemCount, then onCreateViewHolder, which inflates the subclass's layout
 * for the view type, then the subclass's onBindViewHolder. addListAtEnd, replaceList and removeAll
 * change mList and then redraw every row with notifyDataSetChanged.
 */
package com.jalvanor.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mList: subclasses give the item layout and bind each position. Written in
 * Java so that the subclasses' onBindViewHolder(holder: BaseViewHolder?, ...) overrides it.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final Context mContext;
    /**
     * The field is final and created here, so the list object never changes. replaceList copies
     * into it rather than swapping references.
     */
    protected final List<T> mList = new ArrayList<>();

    public CommonRecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    /** The list's orientation, as a LinearLayoutManager constant. */
    public abstract int onDirection();

    @Override
    public abstract void onBindViewHolder(@Nullable BaseViewHolder holder, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params. attachToRoot is false because RecyclerView attaches
        // the row itself.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Appending 10 items to 20 gives 30, and all 30 rows redraw.
     */
    public void addListAtEnd(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The argument must not be mList itself: clear runs first, so passing getList() would leave
     * the list empty.
     */
    public void replaceList(List<T> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made through it show only after a notify call.
     */
    public List<T> getList() {
        return mList;
    }
}
