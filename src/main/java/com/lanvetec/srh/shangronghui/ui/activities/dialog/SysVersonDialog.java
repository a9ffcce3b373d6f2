/*
 * Shows a centered, fixed-size dialog whose update_button opens the URL given to the Builder with
 * an ACTION_VIEW intent. The Builder's constructor stores the URL, inflates the layout at 400dp
 * tall and wires the button. create() sizes the window to 400dp high and the screen width less
 * 60dp. It blocks dismissal by outside taps while still allowing back.
 */
package com.lanvetec.srh.shangronghui.ui.activities.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.utils.Utils;

public class SysVersonDialog extends Dialog {
    private DialogItemListener dialogItemListener;

    private SysVersonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
    }

    public interface DialogItemListener {
        void closeEvent();
    }

    public static class Builder {
        private Context mContext;
        private View.OnClickListener mButtonClickListener;
        private String toUrl;
        private SysVersonDialog mDialog;
        private View mLayout;

        public Builder(Context context, String url) {
            mContext = context;
            toUrl = url;
            mDialog = new SysVersonDialog(context, R.style.dialog_translate);
            //获取布局视图
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_sys_manager_view, null, false);
            // The content height is fixed at 400dp here, matching the window height set in
            // create().
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 400)));
            initView();
            initListener(mLayout);
        }

        public SysVersonDialog create(final Context context) {
            mContext = context;
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.height = Utils.dip2px(context, 400);
            // Leaves a 60dp total margin, e.g. if 60dp converts to 180 px on a 1080 px wide
            // screen, the window is 900 px wide.
            lp.width = Utils.getScreenWidth(context) - Utils.dip2px(context, 60); // 宽度
            lp.gravity = Gravity.CENTER;
            mDialog.getWindow().setAttributes(lp);
            return mDialog;
        }

        private void initView() {
        }

        //监听器
        private void initListener(View contentView) {
            //打开更新地址
            contentView.findViewById(R.id.update_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any failure, such as no app to handle the URI or a null URL, is swallowed,
                    // and the dialog stays open either way. The intent is started from the context
                    // last given to create().
                    try {
                        Uri uri = Uri.parse(toUrl);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(it);
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }
}
