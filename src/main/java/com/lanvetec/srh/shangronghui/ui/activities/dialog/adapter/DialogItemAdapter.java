/*
 * Shows a list of strings as plain text rows and reports a tapped row's position and text to a
 * single listener. Data is supplied with setData or addData, and each bind reads it directly by
 * position.
 */
package com.lanvetec.srh.shangronghui.ui.activities.dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;

import java.util.List;

public class DialogItemAdapter extends RecyclerView.Adapter<DialogItemAdapter.ViewHolder> {
    private Context mContext;
    private List<String> datas;
    private OnDialogClickListener dialogClickListener;

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show after the
     * next notify.
     */
    public void setData(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list held since setData, which is the caller's own object; when none is
     * held yet, the new list is adopted as it is.
     */
    public void addData(List<String> datas) {
        if (this.datas != null) {
            this.datas.addAll(datas);
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    public DialogItemAdapter(Context context) {
        mContext = context;
    }

    public void setDialogClickListener(OnDialogClickListener dialogClickListener){
        this.dialogClickListener=dialogClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_txt,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The root of the row layout must be a TextView, since itemView is cast to it.
        TextView txtView=(TextView) holder.itemView;
        txtView.setText(datas.get(position));
        // The listener is attached only if it is already set when a row binds, so setting it later
        // reaches only rows bound afterwards. The position reported is the one captured at bind
        // time.
        if (dialogClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogClickListener.dialogClickEvent(position,datas.get(position));
                }
            });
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
        void dialogClickEvent(int position,String content);
    }
}
