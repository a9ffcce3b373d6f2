/*
 * Lists GateUserMessages in a RecyclerView through the DfFooterAdapter hooks, binding each
 * message's title, desc, fajian and createtime into four text views. setData swaps in a new list
 * and addData appends, both followed by notifyDataSetChanged. getDataSize reports zero while no
 * list is set. Tapping a row passes the view and its position to the inherited itemClickListener
 * if one is set.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserMessages;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.List;

public class MessageAdapter extends DfFooterAdapter{
    private Context mContext;
    private List<GateUserMessages> datas;

    public MessageAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<GateUserMessages> data){
        this.datas = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object already held, so a list passed earlier to setData is changed
     * too; with none held, the given list is used directly.
     */
    public void addData(List<GateUserMessages> data){
        if(datas != null){
            this.datas.addAll(data);
        }else{
            this.datas = data ;
        }
        notifyDataSetChanged();
    }

    public List<GateUserMessages> getDatas() {
        return datas;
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_message , parent ,false);
        return new ViewHolder(view);
    }

    @Override
    public void dfBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder beanHolder = (ViewHolder) holder ;

        beanHolder.titleView.setText(datas.get(position).title);
        beanHolder.descView.setText(datas.get(position).desc);
        beanHolder.fajianrenView.setText(datas.get(position).fajian);
        // createtime goes through Utils.timeToStrYmNoDay, a different formatter from the
        // timeToStrYm used by the coupon and news rows.
        beanHolder.createView.setText(Utils.timeToStrYmNoDay(datas.get(position).createtime));

        // A new listener is set on each bind, so a recycled row reports the position it was last
        // bound to. The null check lets rows be tapped when no listener is registered.
        beanHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null){
                    itemClickListener.onClickEvent(view,position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView descView;
        TextView fajianrenView ;
        TextView createView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.email_title);
            descView = (TextView) itemView.findViewById(R.id.email_desc);
            fajianrenView = (TextView) itemView.findViewById(R.id.fajianren_view);
            createView = (TextView) itemView.findViewById(R.id.createtime_view);
        }
    }


}
