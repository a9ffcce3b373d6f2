/*
 * Edits one profile field of the signed-in user, chosen by the "set_type" extra. initData reads
 * the type, shows the current value as a hint and copies five text fields from
 * UserConstant.userInfo into local fields. The update button writes the trimmed input into the
 * matching local copy through bindChangeData, sends all five with the stored avatar URL, and only
 * on success copies them back, persists them and posts "更新" so listening screens rebind.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.MessageWrap;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.UserHttpManager;
import com.lanvetec.srh.shangronghui.utils.SharedPreferencesUtils;
import com.lanvetec.srh.shangronghui.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：用户设置界面
 */
public class UserSettingInfoActivity extends BaseActivity {

    /**
     * These match the values UserSettingActivity puts in "set_type"; 0, the value for a missing
     * extra, matches no case below.
     */
    public final static int USER_TYPE_NICHENG = 1;
    public final static int USER_TYPE_PHONE = 2;
    public final static int USER_TYPE_EMAIL = 3;
    public final static int USER_TYPE_COMPANY = 4;
    public final static int USER_TYPE_ADDR = 5;
    public final static int USER_TYPE_ZUOJI = 6;

    private EditText contentTextView;

    /**
     * Stays 0 when there are no extras or the read throws; then no hint is set and bindChangeData
     * changes nothing, yet non-empty input still sends the unchanged values.
     */
    private int currentType;
    private String nickname;
    private String phone;
    private String addr;
    private String email;
    private String company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_setting);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        contentTextView = (EditText) findViewById(R.id.content_view);
    }

    private void initData() {
        if (UserConstant.isLogin() && UserConstant.userInfo != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                try {
                    // getInt returns 0 when the key is absent, and the catch also falls back to 0.
                    currentType = bundle.getInt("set_type");
                } catch (Throwable e) {
                    currentType = 0;
                }
            }
            bindUserInfo();
            phone = UserConstant.userInfo.phone;
            addr = UserConstant.userInfo.addr;
            email = UserConstant.userInfo.email;
            company = UserConstant.userInfo.company;
            nickname = UserConstant.userInfo.nickname;
        } else {
            showToast("登陆状态异常，请重试");
            finish();
        }
    }

    private void initListener() {
        findViewById(R.id.item_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();

                // Must run before the request so the edited value is already in the local copy
                // that gets sent. An empty field sends nothing.
                if (!bindChangeData()) {
                    dismissProgress();
                    return;
                }

                UserHttpManager.getInstance().userUpdateById(UserSettingInfoActivity.this,
                        UserConstant.userInfo.id,
                        phone,
                        addr,
                        email,
                        company,
                        nickname,
                        UserConstant.userInfo.headimgurl,
                        new HttpCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                dismissProgress();
                                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                                if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                                    bindFinalData();
                                    finish();
                                } else {
                                    showToast("登陆失败，请稍后尝试");
                                }
                            }

                            @Override
                            public void onFail(int code) {
                                dismissProgress();
                                showToast("登陆失败，请稍后尝试");
                            }
                        });
            }
        });
    }


    private void bindUserInfo() {
        switch (currentType) {
            case USER_TYPE_NICHENG:
                contentTextView.setHint(UserConstant.userInfo.nickname);
                break;
            case USER_TYPE_PHONE:
                contentTextView.setHint(UserConstant.userInfo.phone);
                break;
            case USER_TYPE_EMAIL:
                contentTextView.setHint(UserConstant.userInfo.email);
                break;
            case USER_TYPE_COMPANY:
                contentTextView.setHint(UserConstant.userInfo.company);
                break;
            case USER_TYPE_ADDR:
                contentTextView.setHint(UserConstant.userInfo.addr);
                break;
            case USER_TYPE_ZUOJI:
                // No userInfo field is shown for this type, and bindChangeData has no case for it,
                // so non-empty input passes the check and the request resends the unchanged
                // values.
                contentTextView.setHint("");
                break;
        }
    }

    /**
     * Returns false only when the trimmed input is empty; e.g. "  " trims to "" and shows a toast,
     * while "  Bob " with type 1 stores "Bob" in nickname and returns true.
     */
    private boolean bindChangeData() {
        String content = contentTextView.getText().toString().trim();
        if (Utils.isEmpty(content)) {
            showToast("请输入修改内容");
            return false;
        } else {
            switch (currentType) {
                case USER_TYPE_NICHENG:
                    nickname = content;
                    break;
                case USER_TYPE_PHONE:
                    phone = content;
                    break;
                case USER_TYPE_EMAIL:
                    email = content;
                    break;
                case USER_TYPE_COMPANY:
                    company = content;
                    break;
                case USER_TYPE_ADDR:
                    addr = content;
                    break;
            }
        }
        return true;
    }

    /**
     * Writes every local copy back, not just the edited one; the untouched ones still hold the
     * values read in initData.
     */
    private void bindFinalData() {
        UserConstant.userInfo.phone = phone;
        UserConstant.userInfo.addr = addr;
        UserConstant.userInfo.email = email;
        UserConstant.userInfo.company = company;
        UserConstant.userInfo.nickname = nickname;

        SharedPreferencesUtils.getInstance().setuserInfo(UserConstant.userInfo);
        EventBus.getDefault().post(MessageWrap.getInstance("更新"));
    }

}
