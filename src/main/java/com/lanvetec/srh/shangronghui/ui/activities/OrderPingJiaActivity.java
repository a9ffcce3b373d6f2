/*
 * Collects a text review and three star ratings for one order and sends them through
 * OrderHttpManager.orderPingFen. onCreate binds the views, reads the order id, then attaches the
 * submit handler, and the handler needs the views to be bound first. Blank text stops at a toast.
 * Otherwise a progress indicator covers the request, and a success code leads to a dialog that
 * posts an EventBus message and closes the screen.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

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

public class OrderPingJiaActivity extends BaseActivity {

    private EditText mEditTextView;
    /**
     * These bars are read only when the user submits, and each value is cast to int at that point.
     */
    private RatingBar ratingBarPrice,ratingBarFeel,ratingBarPerson;

    /**
     * Order under review, read from the "orderId" extra and sent unchanged with the review.
     */
    private long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pingjia);
        initView();
        initData();
        initListener();
    }

    private void initView(){

        mEditTextView = (EditText)findViewById(R.id.content_eidt_view);

        ratingBarPrice = (RatingBar)findViewById(R.id.rating_bar_price);
        ratingBarFeel = (RatingBar)findViewById(R.id.rating_bar_feel);
        ratingBarPerson = (RatingBar)findViewById(R.id.rating_bar_person);

    }

    private void initData(){
        initBundle();

    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // getLong yields 0 for a missing key, and the catch also falls back to 0, so a
                // launch without a usable id submits against order 0.
                orderId = bundle.getLong("orderId");
            } catch (Throwable e) {
                orderId = 0;
            }
        }
    }

    private void initListener(){

         findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Only the text is checked before sending. The ratings go out as they stand.
                 String contentTxt = mEditTextView.getText().toString();
                 if (Utils.isEmpty(contentTxt)) {
                     showToast("请填写评价内容");
                 } else {
                     toSubmitPingJia(contentTxt);
                 }
             }
         });
    }

    private void toSubmitPingJia(String content) {
        showProgress();
        // The int casts truncate each rating, so 3.5 stars is sent as 3 and 0.5 as 0. The progress
        // shown just before is dismissed first in both callbacks.
        OrderHttpManager.getInstance().orderPingFen(this, orderId,(int)ratingBarPrice.getRating(),(int)ratingBarFeel.getRating(),(int)ratingBarPerson.getRating(), content,new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                dismissProgress();
                // The raw reply is turned into a string and parsed. Only its code decides the
                // outcome, and its data part is not read.
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    // runOnUiThread puts the dialog on the main thread, whatever thread delivers
                    // the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showHintDialog("提交成功，感谢您的评价", new CustomDialogBusiness.OnCheckListener() {
                                @Override
                                public void clickConfirm(Object objects) {
                                    // Both dialog buttons post the same message and finish, so
                                    // however the dialog is closed, subscribers get one notice and
                                    // the screen leaves.
                                    EventBus.getDefault().post(MessageWrap.getInstance("评价成功"));
                                    finish();
                                }

                                @Override
                                public void clickCancel() {
                                    EventBus.getDefault().post(MessageWrap.getInstance("评价成功"));
                                    finish();
                                }
                            });
                        }
                    });

                } else {
                    dismissProgress();
                    // An error code and a failed request end in the same toast. The failure code
                    // itself is not shown.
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
