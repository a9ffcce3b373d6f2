/*
 * Lets the user file a text complaint about one order and sends it with
 * OrderHttpManager.orderTouSu. onCreate binds the text box and submit view, reads the order id
 * from the intent, then attaches the click handler. The order matters because initListener calls a
 * method on submitView, which is only set in initView. Empty text gives a toast. A success code
 * shows a dialog whose buttons post an EventBus notice and finish the screen.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.MessageWrap;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.OrderHttpManager;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;

import org.greenrobot.eventbus.EventBus;

public class OrderTouSuActivity extends BaseActivity {

    private EditText mEditTextView;

    /**
     * Order the complaint is about. It stays 0 when the intent has no extras or reading the extra
     * throws.
     */
    private long orderId;

    private View submitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tousu);
        initView();
        initData();
        initListener();
    }

    private void initView(){

        mEditTextView = (EditText)findViewById(R.id.content_eidt_view);

        submitView = findViewById(R.id.submit_button);

    }

    private void initData(){
        initBundle();

    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // Bundle.getLong returns 0 for an absent key, so a missing id and a failed read
                // both give 0.
                orderId = bundle.getLong("orderId");
            } catch (Throwable e) {
                orderId = 0;
            }
        }
    }

    private void initListener(){
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here. Whatever non-empty text Utils.isEmpty accepts is
                // sent as typed.
                String contentTxt = mEditTextView.getText().toString();
                if (Utils.isEmpty(contentTxt)) {
                    showToast("请填写投诉内容");
                } else {
                    toSubmitTouSu(contentTxt);
                }
            }
        });
    }

    private void toSubmitTouSu(String content) {
        // A progress indicator is shown for the request, and each callback path dismisses it
        // before doing anything else.
        showProgress();
        OrderHttpManager.getInstance().orderTouSu(this, orderId,content,new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                dismissProgress();
                // The reply is parsed from its string form, and only the code field is compared
                // with HttpConstant.HTTP_REQUEST_SUCCESS.
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    // The dialog is created through runOnUiThread so it is built on the main
                    // thread regardless of where onSuccess runs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showHintDialog("提交成功，平台会尽快为您处理投诉", new CustomDialogBusiness.OnCheckListener() {
                                @Override
                                public void clickConfirm(Object objects) {
                                    // Confirm and cancel behave the same way. Each posts one
                                    // notice and finishes, so closing the dialog always ends the
                                    // screen.
                                    EventBus.getDefault().post(MessageWrap.getInstance("投诉成功"));
                                    finish();
                                }

                                @Override
                                public void clickCancel() {
                                    EventBus.getDefault().post(MessageWrap.getInstance("投诉成功"));
                                    finish();
                                }
                            });
                        }
                    });

                } else {
                    dismissProgress();
                    // A rejected reply and a transport failure show the same toast, and the user
                    // stays on the form to try again.
                    showToast("提交失败，请稍后尝试");
                }
            }

            @Override
            public void onFail(int code) {
                dismissProgress();
                showToast("提交失败，请稍后尝试");
            }
        });
    }

}
