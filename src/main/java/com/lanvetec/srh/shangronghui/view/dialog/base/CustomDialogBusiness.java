/*
 * Builds a centred dialog window from a shared layout and puts the subclass's content view into
 * its content slot. The title and button texts are kept in fields, copied into the views in
 * onCreate, and written to the views straight away once they exist. On a click, the frame first
 * asks the subclass (getConfirmEvent or getCancelEvent), then dismisses the dialog, and only then
 * tells the listener. This means the subclass runs while its views are still showing, and the
 * listener runs after the dialog has closed.
 */
package com.lanvetec.srh.shangronghui.view.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;

/**
 * 确认/取消的dialog
 * The frame holds a title, the content that the subclass gives through getView(), and a cancel
 * and a confirm button. Texts may be set before the dialog is first shown.
 */
public abstract class CustomDialogBusiness extends Dialog {
    protected Context context;
    /**
     * Optional and read at click time. While it is null, a click only runs the subclass hook and
     * dismisses the dialog.
     */
    private OnCheckListener checkListener;
    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    private String title;
    private String confirmTxt = "确定";
    private String cancelTxt = "取消";

    public CustomDialogBusiness(Context context) {
        // Without a theme argument, both shorter constructors use the dialog_translate style.
        this(context, R.style.dialog_translate);
    }

    public CustomDialogBusiness(Context context, boolean cancelable) {
        this(context, R.style.dialog_translate);
        setCancelable(cancelable);
    }

    public CustomDialogBusiness(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout root's own XML size is dropped. The window
        // attributes set further down decide the size.
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_business, null, false);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title_view);
        confirmView = (TextView) rootView.findViewById(R.id.dialog_confirm_view);
        cancelView = (TextView) rootView.findViewById(R.id.dialog_cancel_view);
        ((ViewGroup) rootView.findViewById(R.id.dialog_content_layout)).addView(getView());
        // Applies texts set before creation. A null title shows as empty.
        titleView.setText(title);
        confirmView.setText(confirmTxt);
        cancelView.setText(cancelTxt);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is taken before dismiss(), while the content views still hold what was
                // entered.
                Object event = getConfirmEvent();
                dismiss();
                if (checkListener != null) {
                    checkListener.clickConfirm(event);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCancelEvent();
                dismiss();
                if (checkListener != null) {
                    checkListener.clickCancel();
                }
            }
        });
        setContentView(rootView);
        // Only the buttons close the dialog (and the back key).
        setCanceledOnTouchOutside(false);
        Window win = getWindow();
        // The attributes are changed after setContentView. On a screen 1080 px wide, the width set
        // below becomes 864 px, truncated to an int.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 宽度为屏幕的80%
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.dialogWindowAnim);
        // A transparent window background leaves only the layout's own background visible around
        // the 80% wide frame.
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 获得内容view
     */
    protected abstract View getView();

    /**
     * 确认时交给监听的数据
     */
    protected abstract Object getConfirmEvent();

    /**
     * 取消时的处理
     */
    protected abstract void getCancelEvent();

    public void setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * 设置标题内容
     */
    public void setTitle(String title) {
        this.title = title;
        // Null before onCreate. The stored title is applied there.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置确认按钮文字，默认"确定"
     */
    public void setConfirmTxt(String confirmTxt) {
        this.confirmTxt = confirmTxt;
        // Before onCreate the text is only stored. The default "确定" is used if this is never
        // called.
        if (confirmView != null) {
            confirmView.setText(confirmTxt);
        }
    }

    /**
     * 设置取消按钮文字，默认"取消"
     */
    public void setCancelTxt(String cancelTxt) {
        this.cancelTxt = cancelTxt;
        if (cancelView != null) {
            cancelView.setText(cancelTxt);
        }
    }

    public boolean isShow() {
        return isShowing();
    }

    /**
     * 确认和取消的监听
     */
    public interface OnCheckListener {
        /**
         * Receives whatever getConfirmEvent returned, including null, after the dialog has been
         * dismissed.
         */
        void clickConfirm(Object object);

        /**
         * Only the cancel button leads here. Closing with the back key, when the dialog is
         * cancelable, does not call it.
         */
        void clickCancel();
    }
}
