/*
 * Supplies company-service rows to the DfFooterAdapter base, inflating
 * item_layout_server_company_list for each row. One shared click listener opens
 * CompanyDetailActivity with a custom transition, so every row leads to the same screen.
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
import com.lanvetec.srh.shangronghui.ui.activities.CompanyDetailActivity;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.List;

/**
 * 企业服务列表
 * ClassName: ServerCompanyListAdapter
 */
public class ServerCompanyListAdapter extends DfFooterAdapter {
    private Context mContext;
    private List<BaseBean> datas;

    public ServerCompanyListAdapter(Context context) {
        mContext = context;
    }

    /**
     * setData keeps the given list itself. addData appends into that list, or adopts its argument
     * when none is held yet; both refresh every row.
     */
    public void setData(List<BaseBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addData(List<BaseBean> datas) {
        if (this.datas != null) {
            this.datas.addAll(datas);
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public Context getContent() {
        return mContext;
    }

    @Override
    public int getDataSize() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerView.ViewHolder dfCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_server_company_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void dfBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * One listener instance serves all rows. mContext is cast to BaseActivity, so a click throws
     * ClassCastException unless the adapter was built with one. The transition is set right after
     * startActivity so that it applies to that launch.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, CompanyDetailActivity.class);
            ((BaseActivity) mContext).startActivity(intent);
            ((BaseActivity) mContext).overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
        }
    };

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            // Wired once, when the holder is created, because the listener needs no row position.
            itemView.setOnClickListener(onClickListener);
        }
    }
}
