/*
 * Builds a bottom-anchored dialog from dialog_other_view whose only wired control is close_view,
 * which dismisses it. The Builder's constructor inflates the layout and wires the close click.
 * create() then makes it cancelable by back or outside touch and sizes the window to the full
 * screen width and 80% of the screen height.
 */
package com.lanvetec.srh.shangronghui.ui.activities.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.utils.Utils;

public class OtherDialog extends Dialog {

    private OtherDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private View.OnClickListener mButtonClickListener;
        private OtherDialog mDialog;
        private View mLayout;

        public Builder(Context context) {

            mDialog = new OtherDialog(context, R.style.dialog_translate);

            //获取布局视图
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_other_view, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            initListener(mLayout);
        }

        /**
         * Call create() once before show(); the constructor alone leaves the window at the theme's
         * default size.
         */
        public OtherDialog create(final Context context) {
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // The height is cut to an int after scaling, e.g. a 1920 px tall screen gives
            // (int)(1920 * 0.8) = 1536 px.
            lp.height = (int) (Utils.getScreenHeight(context) * 0.8);
            lp.width = Utils.getScreenWidth(context); // 宽度
            lp.gravity = Gravity.BOTTOM;
            mDialog.getWindow().setAttributes(lp);
            return mDialog;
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
