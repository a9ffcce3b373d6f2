/*
 * Shows WapCouponHd coupons in a RecyclerView through the DfFooterAdapter hooks, giving each row
 * the coupon name, a formatted end date and a price text, coloured by the finish flag. setData
 * replaces the list and addData appends to it, each followed by notifyDataSetChanged. getDataSize
 * gives the count, with a null list meaning zero. A comma splitter for tag strings and an
 * OnCallPhoneListener field with its setter are also held here.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.ui.activities.beans.WapCouponHd;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends DfFooterAdapter{
    private Context mContext;
    private List<WapCouponHd> datas;

    public CouponAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<WapCouponHd> data){
        datas = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object already held, so a list passed earlier to setData grows too;
     * with none held, the given list becomes the data.
     */
    public void addData(List<WapCouponHd> data){
        if(datas != null){
            datas.addAll(data);
        }else{
            datas = data;
        }
        notifyDataSetChanged();
    }

    public List<WapCouponHd> getDatas(){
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_coupon, parent ,false);
        return new ViewHolder(view);
    }

    @Override
    public void dfBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder ;

        myHolder.nameView.setText(datas.get(position).hdname);
        // The end time is formatted by Utils.timeToStrYm and placed after a fixed label.
        myHolder.timeView.setText("有效期截止："+ Utils.timeToStrYm(datas.get(position).endtime));
        // type 1 shows the amount off, otherwise the discount rate
        myHolder.priceView.setText(String.valueOf(datas.get(position).type == 1? datas.get(position).pricejian:datas.get(position).pricezhe+"折"));

        // A finish of 1 makes the name black and the other two views colorMainGray; any other
        // value sets all three to colorNormalGray. Both branches set all three colours because a
        // recycled holder keeps the colours of the item last bound to it.
        if (datas.get(position).finish == 1) {
            myHolder.nameView.setTextColor(getContent().getResources().getColor(R.color.black));
            myHolder.timeView.setTextColor(getContent().getResources().getColor(R.color.colorMainGray));
            myHolder.priceView.setTextColor(getContent().getResources().getColor(R.color.colorMainGray));
        } else {
            myHolder.nameView.setTextColor(getContent().getResources().getColor(R.color.colorNormalGray));
            myHolder.timeView.setTextColor(getContent().getResources().getColor(R.color.colorNormalGray));
            myHolder.priceView.setTextColor(getContent().getResources().getColor(R.color.colorNormalGray));
        }


    }

    /**
     * Splits a comma-separated string into a list, so "a,b" gives [a, b]; String.split drops
     * trailing empty parts, so "a,b," also gives [a, b]. Input that Utils.isEmpty reports as empty
     * gives an empty list.
     */
    private List<String> getOtherTags(String tags){
        List<String> list = new ArrayList<>();
        if(!Utils.isEmpty(tags)){
            String[] tagArray = tags.split(",");
            for(String tag: tagArray){
                list.add(tag);
            }
        }
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private TextView timeView;
        private TextView priceView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.coupon_name);
            timeView = (TextView) itemView.findViewById(R.id.coupon_time);
            priceView = (TextView) itemView.findViewById(R.id.coupon_price);
        }
    }

    /**
     * Callback that receives the tapped view and the row position.
     */
    public interface OnCallPhoneListener{
        public void onCallPhoneEvent(View view, int position);
    }

    /**
     * Set through setCallPhoneListener and null until then.
     */
    private OnCallPhoneListener callPhoneListener ;

    public void setCallPhoneListener(OnCallPhoneListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }
}
