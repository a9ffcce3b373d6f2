/*
 * Collects one line of text in a bottom sheet with a caller-supplied title and hint, optionally
 * restricted to numbers. The Builder's constructor stores the title, hint and number flag.
 * initView() then applies them and wires the submit button, and initListener() wires close. On
 * submit, trimmed non-empty text goes to the dialog's DialogItemListener and the dialog closes.
 * create() sizes it to full width and 70% of screen height.
 */
package com.lanvetec.srh.shangronghui.ui.activities.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.utils.Utils;

public class TxtHintDialog extends Dialog {
    private DialogItemListener dialogItemListener;

    private TxtHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
    }

    public interface DialogItemListener {
        void clickListener(String content);
    }

    public static class Builder {
        private View.OnClickListener mButtonClickListener;
        private Context mContext;
        private TxtHintDialog mDialog;
        private View mLayout;
        private String hintStr;
        private String titleStr;
        private boolean isNumber;

        /**
         * If isnumber is true, the field's input type becomes TYPE_CLASS_NUMBER, replacing any
         * type set in the layout.
         */
        public Builder(Context context, String title, String hint, boolean isnumber) {
            mContext = context;
            mDialog = new TxtHintDialog(context, R.style.dialog_translate);
            //获取布局视图
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_txthint_view, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            hintStr = hint;
            titleStr = title;
            isNumber = isnumber;
            // initView() reads hintStr, titleStr and isNumber, so it must stay after the three
            // assignments above.
            initView();

            initListener(mLayout);
        }

        public TxtHintDialog create(final Context context) {
            // The submit handler reads mContext at click time, so the context given here is the
            // one cast to BaseActivity for the empty-input hint.
            mContext = context;
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // E.g. on a 2000 px tall screen the sheet is (int)(2000 * 0.7) = 1400 px high.
            lp.height = (int) (Utils.getScreenHeight(context) * 0.7);
            lp.width = Utils.getScreenWidth(context); // 宽度
            lp.gravity = Gravity.BOTTOM;
            mDialog.getWindow().setAttributes(lp);
            return mDialog;
        }

        private void initView() {
            final EditText editText = (EditText) mLayout.findViewById(R.id.eidt_txt_view);
            if (isNumber) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            TextView titleView = (TextView) mLayout.findViewById(R.id.title_view);
            titleView.setText(titleStr);
            editText.setHint(hintStr);
            mLayout.findViewById(R.id.submit_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or blank field shows a hint through BaseActivity and keeps this dialog
                    // open, so mContext must be a BaseActivity.
                    if (Utils.isEmpty(editText.getText().toString().trim())) {
                        ((BaseActivity) mContext).showHintDialog("请输入变更内容", null);
                        return;
                    }
                    // The text is trimmed before sending, e.g. input of spaces around 12 sends 12.
                    // The listener is read at click time, so it may be set after create().
                    if (null != mDialog.dialogItemListener)
                        mDialog.dialogItemListener.clickListener(editText.getText().toString().trim());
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
                    // Close dismisses without calling the listener, so no content is reported.
                    mDialog.dismiss();
                }
            });
        }
    }
}
