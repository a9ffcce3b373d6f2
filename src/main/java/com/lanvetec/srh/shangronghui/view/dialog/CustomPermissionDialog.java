/*
 * Builds the body of a permission consent dialog on top of the base business dialog. getView
 * inflates a layout with two clickable links, and each link closes the dialog, opens WebActivity
 * with a fixed page address and title, and then applies a window transition. Confirming yields a
 * fixed string and cancelling does nothing.
 */
package com.lanvetec.srh.shangronghui.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;

/**
 * 自定义提示的dialog
**/
public class CustomPermissionDialog extends CustomDialogBusiness{

    public CustomPermissionDialog(Context context) {
        super(context);
    }

    public CustomPermissionDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public CustomPermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private View childView;
    /**
     * 获得view
     * @return
     */
    @Override
    protected View getView() {
        // The layout is inflated with no parent, so its XML root layout params are dropped; the
        // next two lines set width to fill the parent and height to wrap content explicitly.
        LayoutInflater inflater = LayoutInflater.from(context);
        childView = inflater.inflate(R.layout.item_layout_permission,null, false);
        childView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        childView.findViewById(R.id.ysxy_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the web page starts, so it is already closed when
                // the user comes back from the agreement page.
                dismiss();
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "https://www.agreement-site.example/#/queystk");
                intent.putExtra("title", "隐私协议");
                // The cast after starting the activity requires the dialog's context to be a
                // BaseActivity; with any other Context the page still opens, but the cast then
                // throws ClassCastException.
                context.startActivity(intent);
                ((BaseActivity) context).overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            }
        });
        childView.findViewById(R.id.fwxy_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same flow as the privacy link, but it loads the user service
                // agreement address and title into WebActivity's "url" and "title" extras.
                dismiss();
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "https://www.agreement-site.example/#/queyhtk");
                intent.putExtra("title", "用户服务协议");
                context.startActivity(intent);
                ((BaseActivity) context).overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            }
        });
        return childView;
    }

    /**
     * 同意修改
     * @return
     */
    @Override
    protected Object getConfirmEvent() {
        // Confirmation always returns this same fixed string, whatever the user did in the view.
        return "同意";
    }

    /**
     * 取消修改
     */
    @Override
    protected void getCancelEvent() {}

    /**
     * 设置标题内容
     * @param title
     */
    @Override
    public void setTitle(String title) {
        // This only delegates to the base class, which keeps the title handling unchanged.
        super.setTitle(title);
    }

}
