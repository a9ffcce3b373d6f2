/*
 * Presents a bottom-sheet list of GateConstant.PERSON_DATAS entries and reports which one the user
 * picked. The Builder constructor creates the dialog, fills a RecyclerView through
 * DialogItemAdapter and wires the close view. create applies cancel behaviour and sizes the window
 * to full width and 70% of the screen height, anchored to the bottom. Callers set a
 * DialogItemListener on the returned dialog. A row tap passes a 1-based position and the row text,
 * then dismisses the dialog.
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

public class GuiMoDialog extends Dialog {
    private GuiMoDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Positions arrive 1-based, one above the adapter index.
     */
    public interface DialogItemListener {
        void clickListener(int position, String content);
    }

    /**
     * Null unless a listener is registered. Without one, tapping a row only dismisses the dialog.
     */
    private DialogItemListener dialogItemListener;

    public void setDialogListener(DialogItemListener dialogListener) {
        dialogItemListener = dialogListener;
    }

    public static class Builder {

        private GuiMoDialog mDialog;
        private View mLayout;
        /**
         * The constructor's context builds the adapter and layout manager. create reassigns this
         * field, but only after they were made.
         */
        private Context mContext;

        private View.OnClickListener mButtonClickListener;

        public Builder(Context context) {
            mContext = context;
            mDialog = new GuiMoDialog(context, R.style.dialog_translate);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_guimo_view, null, false);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            initView();
            initListener(mLayout);
        }

        /**
         * Height is 70% of the screen height cast to int: 2400 px gives 1680 px. Width matches the
         * screen.
         */
        public GuiMoDialog create(Context context) {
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
            // Entries keep their array order, so row i shows PERSON_DATAS[i].
            List<String> datas = new ArrayList<>();
            for (int i = 0; i < GateConstant.PERSON_DATAS.length; i++) {
                datas.add(GateConstant.PERSON_DATAS[i]);
            }
            itemAdapter.setData(datas);
            itemAdapter.setDialogClickListener(new DialogItemAdapter.OnDialogClickListener() {
                @Override
                public void dialogClickEvent(int pos, String content) {
                    // Looked up at tap time, so a listener set after create still fires. Tapping
                    // the first row reports position 1.
                    if (mDialog.dialogItemListener != null) {
                        mDialog.dialogItemListener.clickListener(pos + 1, content);
                    }
                    mDialog.dismiss();
                }
            });
        }

        private void initListener(View contentView) {
            // Closes the sheet without reporting a choice.
            contentView.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

        }
    }

}
