/*
 * Shows a bottom sheet with two call options: the user's own adviser from UserConstant.userGuWen
 * and a fixed service line. The Builder's constructor inflates the layout, fills the adviser
 * labels and wires the clicks. create() then sets the window size and position and returns the
 * dialog. create() must run before show(), because only create() sets the 390dp height and the
 * full screen width.
 */
package com.lanvetec.srh.shangronghui.ui.activities.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.utils.Utils;

public class KeFuPhoneDialog extends Dialog {

    private KeFuPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private View.OnClickListener mButtonClickListener;
        private KeFuPhoneDialog mDialog;
        private View mLayout;

        public Builder(Context context) {
            mDialog = new KeFuPhoneDialog(context, R.style.dialog_translate);
            //获取布局视图
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_kefu_phone_view, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The labels are filled once, at build time, and only when an adviser with a positive
            // id exists; otherwise the layout's own text stays. Later changes to userGuWen do not
            // refresh them.
            if (UserConstant.userGuWen != null && UserConstant.userGuWen.id > 0) {
                ((TextView) mLayout.findViewById(R.id.kefu_name)).setText(UserConstant.userGuWen.name + " - 我的顾问");
                ((TextView) mLayout.findViewById(R.id.kefu_phoen)).setText(UserConstant.userGuWen.phone);
            }

            initListener(context, mLayout);
        }

        public KeFuPhoneDialog create(final Context context) {
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.height = Utils.dip2px(context, 390);
            lp.width = Utils.getScreenWidth(context); // 宽度
            lp.gravity = Gravity.BOTTOM;
            mDialog.getWindow().setAttributes(lp);
            return mDialog;
        }

        //监听器
        private void initListener(final Context context, View contentView) {
            //关闭窗口
            contentView.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            //拨打顾问电话
            contentView.findViewById(R.id.guwen_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check runs at click time and tests the phone, not the id. So an adviser
                    // with id 0 but a phone is still dialed, even though the labels were not
                    // filled. With no phone the dialog stays open, and context must be a
                    // BaseActivity for the toast cast to work.
                    if (UserConstant.userGuWen != null && !Utils.isEmpty(UserConstant.userGuWen.phone)) {
                        Utils.callPhone(context, UserConstant.userGuWen.phone);
                        mDialog.dismiss();
                    } else {
                        ((BaseActivity) context).showToast("您还未有专属客服");
                    }
                }
            });
            //拨打客服电话
            contentView.findViewById(R.id.kefu_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the fixed number string and closes, with no adviser check.
                    Utils.callPhone(context, "000-00000000");
                    mDialog.dismiss();
                }
            });
        }
    }
}
