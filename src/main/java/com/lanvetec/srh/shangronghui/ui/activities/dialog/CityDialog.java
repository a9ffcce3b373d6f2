/*
 * Presents a bottom-sheet list built from GateConstant.ADDR_DATAS and passes the picked entry to a
 * listener. The Builder constructor creates the dialog, fills a RecyclerView through
 * DialogItemAdapter and wires the close button. create makes the dialog cancelable and sizes it to
 * the screen width and 70% of the screen height at the bottom. The listener is stored on the
 * dialog, so callers register it with setDialogListener on the object create returns. A row tap
 * then reports a 1-based position with the row text and dismisses the dialog.
 */
package com.lanvetec.srh.shangronghui.ui.activities.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.common.GateConstant;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.adapter.DialogItemAdapter;
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CityDialog extends Dialog {
    private CityDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Positions delivered here start at 1: adapter index 0 arrives as 1.
     */
    public  interface DialogItemListener{
        void clickListener(int position,String content);
    }
    /**
     * Null until it is set. A tap with no listener only dismisses the dialog.
     */
    private DialogItemListener dialogItemListener;
    public void setDialogListener(DialogItemListener dialogListener){
        dialogItemListener=dialogListener;
    }

    public static class Builder {

        private CityDialog mDialog;
        private View mLayout;
        /**
         * Used to build the adapter and layout manager in the constructor. create's context
         * replaces it only after those are built.
         */
        private Context mContext;

        private View.OnClickListener mButtonClickListener;

        public Builder(Context context) {
            mContext = context;
            mDialog = new CityDialog(context, R.style.dialog_translate);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_city_view, null, false);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            initView();
            initListener(mLayout);
        }

        public CityDialog create(Context context) {
            mContext = context;
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);

            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // 70% of the screen height, truncated to int: a 1920 px screen gives 1344 px.
            lp.height = (int) (Utils.getScreenHeight(context)*0.7);
            lp.width = Utils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            mDialog.getWindow().setAttributes(lp);
            return mDialog;
        }

        private void initView() {
            RecyclerView recyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerView);
            DialogItemAdapter itemAdapter = new DialogItemAdapter(mContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(itemAdapter);
            // Copies the constant array in order, so adapter index i always maps to ADDR_DATAS[i].
            List<String> datas = new ArrayList<>();
            for (int i=0; i< GateConstant.ADDR_DATAS.length; i++){
                datas.add(GateConstant.ADDR_DATAS[i]);
            }
            itemAdapter.setData(datas);
            itemAdapter.setDialogClickListener(new DialogItemAdapter.OnDialogClickListener() {
                @Override
                public void dialogClickEvent(int pos,String content) {
                    // The listener is read when the tap happens, so one registered after create
                    // still receives it. Tapping the third row (index 2) reports position 3.
                    if(mDialog.dialogItemListener!=null){
                        mDialog.dialogItemListener.clickListener(pos+1,content);
                    }
                    mDialog.dismiss();
                }
            });
        }

        private void initListener(View contentView) {
            // Closing by this view never calls the item listener.
            contentView.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }

}
