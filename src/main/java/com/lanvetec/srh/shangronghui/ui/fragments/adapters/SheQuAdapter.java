/*
 * Supplies a RecyclerView with rows inflated from item_layout_shequ, counting items from a
 * BaseBean list that callers set or extend. Binding writes nothing per position, and one shared
 * click listener is attached to every row when its holder is built.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseBean;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.List;

public class SheQuAdapter extends DfFooterAdapter {
    private Context mContext;
    private List<BaseBean> datas;

    public SheQuAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row.
     */
    public void setData(List<BaseBean> data) {
        datas = data;
        notifyDataSetChanged();
    }

    /**
     * Adopts the list if none is held, else appends to it.
     */
    public void addData(List<BaseBean> data) {
        if (datas != null) {
            datas.addAll(data);
        } else {
            datas = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public Context getContent() {
        return mContext;
    }

    @Override
    public int getDataSize() {
        // Returns 0 until a list is set.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerView.ViewHolder dfCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_shequ, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void dfBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            // The instance field is initialized before any holder exists, so this is never null.
            itemView.setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };
}
