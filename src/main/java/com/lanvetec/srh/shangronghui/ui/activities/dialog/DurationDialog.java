/*
 * Presents a bottom-sheet list of the entries in GateConstant.DURATION_DATAS and reports the
 * chosen one. The Builder constructor builds the dialog, fills a RecyclerView with
 * DialogItemAdapter and wires the close view. create sets cancel behaviour and sizes the window to
 * full width and 70% of the screen height at the bottom. Callers attach a DialogItemListener to
 * the returned dialog. A row tap delivers a 1-based position and the row text, then dismisses the
 * dialog.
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

public class DurationDialog extends Dialog {
    private DurationDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Receives positions counted from 1, one above the adapter's 0-based index.
     */
    public interface DialogItemListener {
        void clickListener(int position, String content);
    }

    /**
     * Stays null unless setDialogListener is called. In that case a row tap just closes the
     * dialog.
     */
    private DialogItemListener dialogItemListener;

    public void setDialogListener(DialogItemListener dialogListener) {
        dialogItemListener = dialogListener;
    }

    public static class Builder {

        private DurationDialog mDialog;
        private View mLayout;
        /**
         * Supplies the context to the adapter and layout manager during construction. create
         * overwrites it later, after those objects already exist.
         */
        private Context mContext;

        private View.OnClickListener mButtonClickListener;

        public Builder(Context context) {
            mContext = context;
            mDialog = new DurationDialog(context, R.style.dialog_translate);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_duration_view, null, false);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            initView();
            initListener(mLayout);
        }

        /**
         * Uses the context given here for screen metrics. Height is truncated from 70% of the
         * screen: 2340 px becomes 1638 px.
         */
        public DurationDialog create(Context context) {
            mContext = context;
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);

            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.height = (int) (Utils.getScreenHeight(context) * 0.7);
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
            // Adds the constant entries in array order, so row index i shows DURATION_DATAS[i].
            List<String> datas = new ArrayList<>();
            for (int i = 0; i < GateConstant.DURATION_DATAS.length; i++) {
                datas.add(GateConstant.DURATION_DATAS[i]);
            }
            itemAdapter.setData(datas);
            itemAdapter.setDialogClickListener(new DialogItemAdapter.OnDialogClickListener() {
                @Override
                public void dialogClickEvent(int pos, String content) {
                    // The listener field is checked at tap time, so setting it after create is
                    // enough. Index 0 is reported as position 1.
                    if (mDialog.dialogItemListener != null) {
                        mDialog.dialogItemListener.clickListener(pos + 1, content);
                    }
                    mDialog.dismiss();
                }
            });
        }

        private void initListener(View contentView) {
            // Dismisses the dialog without notifying the item listener.
            contentView.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

        }
    }

}
