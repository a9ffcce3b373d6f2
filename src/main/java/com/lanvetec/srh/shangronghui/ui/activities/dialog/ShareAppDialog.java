/*
 * Presents a 180dp share sheet at the bottom of the screen with four share targets and a close
 * button. Each target id routes to the single mCLickListener. That listener shows a toast naming
 * the choice through the BaseActivity passed to the Builder, then dismisses. The Builder's
 * constructor inflates and wires the layout, and create() sets the window size, gravity and cancel
 * behaviour.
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
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.utils.Utils;

public class ShareAppDialog extends Dialog {

    private ShareAppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * Set only in the constructor. The click handler casts it to BaseActivity, so the Builder
         * must be given one.
         */
        private Context mContext;
        private View.OnClickListener mButtonClickListener;
        private ShareAppDialog mDialog;
        private View mLayout;

        public Builder(Context context) {
            mContext = context;
            mDialog = new ShareAppDialog(context, R.style.dialog_translate);
            //获取布局视图
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_share_view, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initListener(mLayout);
        }

        public ShareAppDialog create(final Context context) {
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // A fixed 180dp height converted to pixels, so the sheet keeps the same physical size
            // across screen densities.
            lp.height = Utils.dip2px(context, 180);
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

            // mCLickListener is a field initializer, which Java runs before the constructor body,
            // so it is already non-null when these four ids are bound to it.
            contentView.findViewById(R.id.share_weixin_haoyou).setOnClickListener(mCLickListener);
            contentView.findViewById(R.id.share_weixin_pengyouquan).setOnClickListener(mCLickListener);
            contentView.findViewById(R.id.share_weixin_qq).setOnClickListener(mCLickListener);
            contentView.findViewById(R.id.share_weixin_copy).setOnClickListener(mCLickListener);
        }

        private View.OnClickListener mCLickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four bound ids shows its own toast. The dismiss below runs after the
                // switch whatever the id, so any tap closes the sheet.
                switch (v.getId()) {
                    case R.id.share_weixin_haoyou:
                        ((BaseActivity) mContext).showToast("分享微信好友");
                        break;
                    case R.id.share_weixin_pengyouquan:
                        ((BaseActivity) mContext).showToast("分享微信朋友圈");
                        break;
                    case R.id.share_weixin_qq:
                        ((BaseActivity) mContext).showToast("分享qq");
                        break;
                    case R.id.share_weixin_copy:
                        ((BaseActivity) mContext).showToast("复制链接");
                        break;
                }
                mDialog.dismiss();
            }
        };
    }
}
