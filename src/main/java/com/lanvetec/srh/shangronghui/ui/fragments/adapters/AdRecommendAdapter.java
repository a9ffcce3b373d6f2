/*
 * Feeds a RecyclerView with RecommendAll items by filling the hooks that DfFooterAdapter calls,
 * with each row showing an avatar image and an optional title. setData replaces the list and
 * addData appends to it, and both call notifyDataSetChanged so rows are rebound. getDataSize gives
 * the base class the item count. Row taps go to the inherited itemClickListener with the row's
 * position.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;
import com.lanvetec.srh.shangronghui.ui.activities.beans.RecommendAll;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.List;

public class AdRecommendAdapter extends DfFooterAdapter{
    private Context mContext;
    private List<RecommendAll> datas;

    public AdRecommendAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<RecommendAll> data){
        this.datas = data;
        notifyDataSetChanged();
    }

    /**
     * When a list is already held, the new items are added into that same list object, so a list
     * handed to setData earlier is changed as well; with none held, the given list is kept as it
     * is.
     */
    public void addData(List<RecommendAll> data){
        if(datas != null){
            this.datas.addAll(data);
        }else{
            this.datas = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public Context getContent() {
        return mContext;
    }

    @Override
    public int getDataSize() {
        // A null list counts as zero items, so the adapter can be attached before any data
        // arrives.
        return datas == null ? 0 : datas.size();
    }

    public List<RecommendAll> getDatas(){
        return datas;
    }

    @Override
    public RecyclerView.ViewHolder dfCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_ad_recommend , parent ,false);
        return new ViewHolder(view);
    }

    @Override
    public void dfBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder beanHolder = (ViewHolder) holder ;

        // mContext must be a BaseActivity here, or the cast throws ClassCastException on the first
        // bind.
        DfGlideUtils.loadImg((BaseActivity) mContext, beanHolder.avatarView, datas.get(position).avatar);

        beanHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null){
                    itemClickListener.onClickEvent(view,position);
                }
            }
        });

        // Only a showtitle of 1 shows the title; INVISIBLE rather than GONE keeps the space the
        // title takes in the row layout.
        if(datas.get(position).showtitle == 1){
            beanHolder.titleView.setVisibility(View.VISIBLE);
            beanHolder.titleView.setText(datas.get(position).title);
        }else{
            beanHolder.titleView.setVisibility(View.INVISIBLE);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView avatarView;
        TextView titleView ;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar_view);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
        }
    }

}
