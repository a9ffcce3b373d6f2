/*
 * Lets the user pick one entry from GateConstant.PRICE_DATAS in a bottom-sheet list and reports
 * the choice. The Builder's constructor inflates the layout, fills a RecyclerView through
 * DialogItemAdapter and wires the close button. create() sizes the window to full width and 70% of
 * screen height. The caller registers a DialogItemListener on the returned dialog. Each item tap
 * forwards a 1-based position and the item text to it, then dismisses.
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

public class PriceDialog extends Dialog {
    /**
     * Read by the Builder's item callback at tap time, so it may be set after create(), before or
     * after show(). When it is null, a tap only closes the dialog.
     */
    private DialogItemListener dialogItemListener;

    private PriceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
    }

    public interface DialogItemListener {
        void clickListener(int position, String content);
    }

    public static class Builder {
        private View.OnClickListener mButtonClickListener;
        private Context mContext;
        private PriceDialog mDialog;
        private View mLayout;

        public Builder(Context context) {
            mContext = context;
            mDialog = new PriceDialog(context, R.style.dialog_translate);

            //获取布局视图
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_price_view, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // initView() runs in the constructor and uses mContext, so the adapter and layout
            // manager get the constructor's context even if create() is later given another one.
            initView();
            initListener(mLayout);
        }

        public PriceDialog create(final Context context) {
            mContext = context;
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // E.g. a 1920 px tall screen yields (int)(1920 * 0.7) = 1344 px.
            lp.height = (int) (Utils.getScreenHeight(context) * 0.7);
            lp.width = Utils.getScreenWidth(context); // 宽度
            lp.gravity = Gravity.BOTTOM;
            mDialog.getWindow().setAttributes(lp);
            return mDialog;
        }

        private void initView() {
            RecyclerView recyclerView = (RecyclerView) mLayout.findViewById(R.id.recyclerView);
            DialogItemAdapter itemAdapter = new DialogItemAdapter(mContext);
            LinearLayoutManager linearLayoutManager   = new LinearLayoutManager(mContext);
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(itemAdapter);
            // Items are copied into a new list in array order, so each adapter index matches its
            // array index.
            List<String> datas = new ArrayList<>();
            String[] strs = GateConstant.PRICE_DATAS;
            for (int i = 0; i < strs.length; i++) {
                datas.add(strs[i]);
            }
            itemAdapter.setData(datas);
            // 回调的位置从1开始
            itemAdapter.setDialogClickListener(new DialogItemAdapter.OnDialogClickListener() {
                @Override
                public void dialogClickEvent(int index, String content) {
                    // Adapter index 0 becomes position 1, e.g. tapping the third entry reports 3
                    // with that entry's text.
                    if (null != mDialog.dialogItemListener)
                        mDialog.dialogItemListener.clickListener(index + 1, content);
                    mDialog.dismiss();
                }
            });
        }

        //监听器
        private void initListener(View contentView) {
            //关闭窗口
            contentView.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }
}
