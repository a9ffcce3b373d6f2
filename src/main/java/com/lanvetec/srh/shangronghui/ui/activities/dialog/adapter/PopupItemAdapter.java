/*
 * Shows the values of an Integer-keyed map as text rows and reports taps by key rather than by row
 * position. The row whose key equals a chosen index is coloured red and all others black. setData
 * snapshots the map's keys into a list in the map's iteration order, and every bind turns a row
 * position into a key through that list.
 */
package com.lanvetec.srh.shangronghui.ui.activities.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PopupItemAdapter extends RecyclerView.Adapter<PopupItemAdapter.ViewHolder> {
    private Context mContext;
    private Map<Integer,String> datas;
    /**
     * Maps row position to map key. It is rebuilt only by setData, so a map changed afterwards
     * needs another setData call.
     */
    private List<Integer>keyDatas;
    /**
     * Compared with map keys, not with row positions.
     */
    private int checkIndex;
    private OnDialogClickListener dialogClickListener;

    public void setData(Map<Integer,String> datas,int index) {
        this.datas = datas;
        this.checkIndex=index;
        keyDatas=new ArrayList<>();
        for(Integer key:this.datas.keySet()){
            keyDatas.add(key);
        }
        notifyDataSetChanged();
    }

    public PopupItemAdapter(Context context) {
        mContext = context;
    }

    public void setDialogClickListener(OnDialogClickListener dialogClickListener){
        this.dialogClickListener=dialogClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_popup_txt,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TextView txtView=(TextView) holder.itemView;
        // Position becomes a key, then text: for a map iterating as {3:"A", 7:"B"}, row 1 has key
        // 7 and shows "B".
        txtView.setText(datas.get(keyDatas.get(position)));
        if (dialogClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the key and its text, for example 7 and "B" for row 1 above, so
                    // callers get back the same keys they passed in.
                    dialogClickListener.dialogClickEvent(keyDatas.get(position),datas.get(keyDatas.get(position)));
                }
            });
        }
        // Both branches set a colour because recycled rows keep the colour of their last use; with
        // index 7 only the "B" row turns red.
        if (checkIndex==keyDatas.get(position)){
            txtView.setTextColor(Color.parseColor("#ff0000"));
        }else{
            txtView.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnDialogClickListener{
        void dialogClickEvent(int key, String content);
    }
}
