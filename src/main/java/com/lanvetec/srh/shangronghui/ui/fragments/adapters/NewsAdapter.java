/*
 * Shows WapNew items in a RecyclerView through the DfFooterAdapter hooks. Each row gets an icon
 * loaded with DfGlideUtils, a title, a description and a start time formatted by
 * Utils.timeToStrYm. setData replaces the list and addData appends, and both call
 * notifyDataSetChanged. getDataSize treats a null list as empty. Row taps go to the inherited
 * itemClickListener with the bound position.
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
import com.lanvetec.srh.shangronghui.ui.activities.beans.WapNew;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.List;

public class NewsAdapter extends DfFooterAdapter{
    private Context mContext;
    private List<WapNew> datas;

    public NewsAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<WapNew> data){
        datas = data;
        notifyDataSetChanged();
    }

    /**
     * Adds into the list object already held, so the caller's earlier list is changed as well;
     * with none held, the given list becomes the data.
     */
    public void addData(List<WapNew> data){
        if(datas != null){
            datas.addAll(data);
        }else{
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
        return datas == null ? 0 : datas.size();
    }

    public List<WapNew> getDatas(){
        return datas;
    }


    @Override
    public RecyclerView.ViewHolder dfCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_news, parent ,false);
        return new ViewHolder(view);
    }

    @Override
    public void dfBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder myHolder = (ViewHolder) holder ;

        // The cast needs mContext to be a BaseActivity; any other Context throws
        // ClassCastException on the first bind.
        DfGlideUtils.loadImg((BaseActivity) mContext, myHolder.ivIcon, datas.get(position).avatar);

        myHolder.titleView.setText(datas.get(position).title);
        myHolder.desvView.setText(datas.get(position).desc);

        myHolder.timeView.setText(Utils.timeToStrYm(datas.get(position).starttime));

        // Replacing the listener on every bind keeps the captured position in step with the item a
        // recycled row now shows.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null){
                    itemClickListener.onClickEvent(view, position);
                }
            }
        });

    }

    /**
     * Looks up the four child views once per inflated row, so each bind can skip findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ivIcon;
        TextView titleView;
        TextView timeView;
        TextView desvView;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            timeView = (TextView) itemView.findViewById(R.id.time_view);
            desvView = (TextView) itemView.findViewById(R.id.desc_view);
        }
    }


}
