/*
 * Shows rows inflated from item_layout_server_list, counting items from a BaseBean list that
 * callers set or extend, but binds nothing per position. Every row shares one click listener,
 * which opens WebActivity on the same fixed page whatever row was tapped.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.base.BaseBean;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.List;

public class ServerListAdapter extends DfFooterAdapter {
    private Context mContext;
    private List<BaseBean> datas;

    public ServerListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller's list is kept by reference, and every row is rebound.
     */
    public void setData(List<BaseBean> data) {
        datas = data;
        notifyDataSetChanged();
    }

    /**
     * Adopts the list when none is held; otherwise appends to the current list and rebinds.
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
        // A null list counts as 0 rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerView.ViewHolder dfCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_server_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void dfBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            // The field initializer has already run before any holder is created, so this listener
            // is never null here.
            itemView.setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The URL goes in the "url" extra. The context must be a BaseActivity for
            // startActivity and for the transition, which is set right after the start so it
            // applies to this launch.
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("url", "https://www.conference.example/#/waphoteldetail?id=20");
            ((BaseActivity) mContext).startActivity(intent);
            ((BaseActivity) mContext).overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
        }
    };
}
