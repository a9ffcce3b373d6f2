/*
 * Builds a bottom-anchored list dialog from an array of strings and reports which row the user
 * tapped. The Builder inflates the layout, fills a RecyclerView through DialogItemAdapter and
 * wires the close view, and create() then sizes the window. A row tap is passed to the listener
 * stored on the dialog with a 1-based index, and the dialog then closes itself. Callers therefore
 * set the listener on the dialog that create() returns.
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
import com.lanvetec.srh.shangronghui.ui.activities.dialog.adapter.DialogItemAdapter;
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出对话框 TypeDialog
 */
public class TypeDialog extends Dialog {
    /**
     * Read when a row is tapped, not when the adapter is built, so it may be set after create();
     * when null a tap only dismisses the dialog.
     */
    private DialogItemListener dialogItemListener;

    /**
     * Private so that the only way to get an instance is through Builder.
     */
    private TypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context mContext;
        private TypeDialog mDialog;
        private View mLayout;
        private String[] typeDatas;
        private View.OnClickListener mButtonClickListener;

        /**
         * Everything except window sizing happens here. The order matters: initView reads
         * typeDatas and mContext, so both are assigned before it runs, and a null array fails
         * inside initView.
         */
        public Builder(Context context,String[] typedatas) {
            mContext = context;
            mDialog = new TypeDialog(context, R.style.dialog_translate);
            typeDatas=typedatas;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_type_view, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initView();
            initListener(mLayout);
        }

        public TypeDialog create(Context context) {
            mContext = context;
            // Sets the same inflated view as content again, replacing the view added in the
            // constructor; back and taps outside the window close the dialog.
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            // The window is as wide as the screen, 70% as tall and anchored to the bottom; a 2000
            // px tall screen gives a 1400 px dialog.
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.height=(int) (Utils.getScreenHeight(context)*0.7);
            lp.width = Utils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            mDialog.getWindow().setAttributes(lp);
            return mDialog;
        }

        private void initView() {
            RecyclerView recyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerView);
            final DialogItemAdapter itemAdapter = new DialogItemAdapter(mContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(itemAdapter);

            // The array is copied into a new list because the adapter takes a List and keeps it as
            // its backing data.
            List<String> datas=new ArrayList<>();
            for (int i = 0; i < typeDatas.length; i++) {
                datas.add(typeDatas[i]);
            }
            itemAdapter.setData(datas);
            itemAdapter.setDialogClickListener(new DialogItemAdapter.OnDialogClickListener() {
                @Override
                public void dialogClickEvent(int pos, String content) {
                    // Adapter positions start at 0 but the listener receives pos + 1, so the first
                    // row arrives as 1 and the third as 3.
                    if (mDialog.dialogItemListener != null) {
                        mDialog.dialogItemListener.clickListener(pos+1, content);
                    }
                    mDialog.dismiss();
                }
            });


        }

        /**
         * The close view only dismisses, so the item listener is not called.
         */
        private void initListener(View view) {
            //关闭弹出框
            View closeView = view.findViewById(R.id.close_view);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null stops tap reports.
     */
    public void setDialogListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
    }

    public interface DialogItemListener {
        void clickListener(int userType, String name);
    }
}
