/*
 * Fills the confirm/cancel dialog frame with one centred grey line of text and hands the listener
 * null on confirm. setDesc stores the text, and getView applies it when the frame's onCreate
 * builds the content. After that, setDesc writes to the view directly, so the text can be set
 * before or after the dialog is first shown.
 */
package com.lanvetec.srh.shangronghui.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;

/**
 * 提示文字的dialog
 */
public class CustomHintDialog extends CustomDialogBusiness {

    private TextView descView;
    private String desc;

    public CustomHintDialog(Context context) {
        super(context);
    }

    /**
     * 获得view
     * @return
     */
    @Override
    protected View getView() {
        descView = new TextView(context);
        descView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 20 dp in pixels, truncated. At density 2 this is 40, and the top gets half of it (20).
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        descView.setPadding(padding, padding / 2, padding, padding);
        descView.setGravity(Gravity.CENTER);
        descView.setTextSize(15);
        descView.setTextColor(context.getResources().getColor(R.color.colorNormalGray));
        descView.setText(desc);
        return descView;
    }

    /**
     * 提示没有要交出的数据
     * @return
     */
    @Override
    protected Object getConfirmEvent() {
        return null;
    }

    /**
     * Cancel needs no extra step. The frame still dismisses the dialog and calls clickCancel.
     */
    @Override
    protected void getCancelEvent() {}

    /**
     * 设置提示内容
     * @param desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
        // descView stays null until onCreate has called getView. Until then only the field is
        // kept, and getView sets it.
        if (descView != null) {
            descView.setText(desc);
        }
    }
}
