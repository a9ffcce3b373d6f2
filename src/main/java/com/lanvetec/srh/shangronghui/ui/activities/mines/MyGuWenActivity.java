/*
 * Shows the logged-in user's assigned advisor. onCreate binds the views, checks the login state in
 * initData, greets the user's company and then calls bindNetData, which asks UserHttpManager for
 * the advisor record. On a success code the record is parsed twice: once into the gateUserGuWen
 * field, which the call button and bindViewData read, and once into the static
 * UserConstant.userGuWen. The views are then filled on the UI thread. Any other code shows a hint
 * dialog that closes the screen, and six question rows each open WebActivity with a fixed url and
 * title.
 */
package com.lanvetec.srh.shangronghui.ui.activities.mines;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.UserHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserGuWen;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.KeFuPhoneDialog;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;

/**
 * 我的顾问
 */
public class MyGuWenActivity extends BaseActivity {


    private TextView welcomeTxtView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private TextView descView;
    private Button callView;
    private ImageView mingPianView;

    /**
     * Stays null until a success response is parsed. The call button treats null, or an id of zero
     * or below, as having no advisor.
     */
    private GateUserGuWen gateUserGuWen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_guwen);

        // initView must run first, because initData writes to welcomeTxtView and initListener
        // attaches to callView. If initData calls finish, onCreate still goes on to initListener.
        initView();
        initData();
        initListener();
    }


    private void initView() {
        welcomeTxtView = findViewById(R.id.company_name);

        avatarView = findViewById(R.id.guwen_avatar);
        nameView = findViewById(R.id.guwen_name);
        phoneView = findViewById(R.id.guwen_phone);
        descView = findViewById(R.id.guwen_desc);
        callView = findViewById(R.id.call_button);

        mingPianView = findViewById(R.id.guwen_mingpian);
    }

    private void initData() {
        // Both checks are needed because the greeting and the request read fields of
        // UserConstant.userInfo. When either fails the activity finishes before any request is
        // sent.
        if (!UserConstant.isLogin() || UserConstant.userInfo == null) {
            showToast("登陆状态异常，请重试");
            finish();
            return;
        }

        // String concatenation turns a null company into the literal text null, so no exception is
        // thrown here.
        welcomeTxtView.setText("Hi，"+UserConstant.userInfo.company);

        bindNetData();
    }

    private void initListener() {

        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the request succeeds, or when the parsed id is not positive, only the
                // hint is shown and the phone dialog never opens.
                if(gateUserGuWen==null || gateUserGuWen.id<=0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showHintDialog("您还没有专属顾问哟", null);
                        }
                    });
                    return;
                }

                KeFuPhoneDialog.Builder builder = new KeFuPhoneDialog.Builder(MyGuWenActivity.this);
                KeFuPhoneDialog dialog = builder.create(MyGuWenActivity.this);
                dialog.show();
            }
        });


        findViewById(R.id.question_01_view).setOnClickListener(mClickListener);
        findViewById(R.id.question_02_view).setOnClickListener(mClickListener);
        findViewById(R.id.question_03_view).setOnClickListener(mClickListener);
        findViewById(R.id.question_04_view).setOnClickListener(mClickListener);
        findViewById(R.id.question_05_view).setOnClickListener(mClickListener);
        findViewById(R.id.question_06_view).setOnClickListener(mClickListener);

    }

    /**
     * One listener serves all six question rows, and the clicked view's id chooses the url and
     * title extras. A view id outside the six reaches default and still starts WebActivity, only
     * with no extras.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(MyGuWenActivity.this, WebActivity.class);
            switch (v.getId()) {

                case R.id.question_01_view://平台服务
                    intent.putExtra("url", "https://www.portal.example/#/queptfw");
                    intent.putExtra("title", "平台服务");
                    break;

                case R.id.question_02_view://资源服务
                    intent.putExtra("url", "https://www.portal.example/#/quezyfw");
                    intent.putExtra("title", "资源服务");
                    break;
                case R.id.question_03_view://商家投诉
                    intent.putExtra("url", "https://www.portal.example/#/quesjts");
                    intent.putExtra("title", "商家投诉");
                    break;
                case R.id.question_04_view://市场合作
                    intent.putExtra("url", "https://www.portal.example/#/queschz");
                    intent.putExtra("title", "市场合作");
                    break;
                case R.id.question_05_view://广告合作
                    intent.putExtra("url", "https://www.portal.example/#/quegghz");
                    intent.putExtra("title", "广告合作");
                    break;
                case R.id.question_06_view://商家入驻
                    intent.putExtra("url", "https://www.portal.example/#/quesjrz");
                    intent.putExtra("title", "商家入驻");
                    break;
                default:

                    break;
            }
            startActivity(intent);
            overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
        }
    };


    /**
     * 网络请求
     */
    private void bindNetData() {
        // View work in this callback is posted through runOnUiThread. That call runs the task at
        // once when already on the main thread and queues it otherwise.
        UserHttpManager.getInstance().getUserGuWen(this, UserConstant.userInfo.id, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                // Only the success code parses an advisor; every other code ends in the closing
                // dialog below.
                if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    gateUserGuWen = new GateUserGuWen();
                    // optJSONObject returns null when the userGuWen key is missing or is not a
                    // JSON object.
                    gateUserGuWen.parseJson(jsonObjBean.data.optJSONObject("userGuWen"));

                    // This is a second instance parsed from the same JSON and kept in a static
                    // field. It is a different object from gateUserGuWen, so later changes to one
                    // do not show in the other.
                    UserConstant.userGuWen = new GateUserGuWen();
                    UserConstant.userGuWen.parseJson(jsonObjBean.data.optJSONObject("userGuWen"));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindViewData();
                        }
                    });


                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                             // Confirm and cancel both call finish, so this screen closes as soon
                             // as the hint is answered.
                             showHintDialog("您还没有专属顾问哟", new CustomDialogBusiness.OnCheckListener() {
                                @Override
                                public void clickConfirm(Object object) {
                                    finish();
                                }

                                @Override
                                public void clickCancel() {
                                    finish();
                                }
                            });
                        }
                    });

                }
            }

            @Override
            public void onFail(int code) {
                // Unlike the non-success branch, a network failure leaves the screen open with the
                // advisor views unfilled.
                showToast("网络异常，稍后尝试");
            }
        });
    }

    /**
     * Fills the avatar and card images through DfGlideUtils and the text views from the parsed
     * record. The phone number is shown after a fixed label prefix.
     */
    private void bindViewData() {
        if (gateUserGuWen != null) {
            DfGlideUtils.loadImg(MyGuWenActivity.this, avatarView, gateUserGuWen.avatar);
            DfGlideUtils.loadImg(MyGuWenActivity.this, mingPianView, gateUserGuWen.mingpian);
            nameView.setText(gateUserGuWen.name);
            phoneView.setText("电话：" + gateUserGuWen.phone);
            descView.setText(gateUserGuWen.desc);
        }else {
            showHintDialog("您还没有专属顾问哟", null);
        }
    }
}
