/*
 * Runs phone-number login with a code generated on the device, then collects a nickname and
 * company when the account lacks them. Tapping the code view shows a consent dialog; on confirm,
 * toErCode generates a code, remembers the phone it was sent to, starts a 60-second countdown and
 * asks the server to deliver it. The login button checks the typed code and phone against those
 * remembered before calling the server. A result without nickname or company swaps in the profile
 * form, whose button submits the update. Both paths end in bindUserInfo, which stores the user,
 * broadcasts the login and closes the screen.
 */
package com.lanvetec.srh.shangronghui.ui.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.MessageWrap;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.UserHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;
import com.lanvetec.srh.shangronghui.utils.LoginManager;
import com.lanvetec.srh.shangronghui.utils.SharedPreferencesUtils;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.dialog.CustomPermissionDialog;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    private Button loginButton, updateButton;
    private TextView verificationCodeView;
    private EditText phoneEditView, passwordEditView;
    /**
     * Becomes true once the server's user lacks nickname or company; from then on the login button
     * does nothing and only the update button leads on.
     */
    private boolean isSignStatus;

    private View phoneLoginLayout, signInfoLayout;
    private EditText nickNameView, companyView, emailView;

    /**
     * Empty until a code has been requested, so any login attempt before that is rejected.
     */
    private String verificationCode = "";
    //验证码发往的手机号，登录只认这个号
    private String verificationPhone = "";

    //验证码记时器变量
    private boolean isTrim;
    /**
     * Kept so that onDestroy and the last tick can cancel it; isTrim stays true while it runs and
     * blocks a second code request.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds left: set to 60 by startTimer and changed only on the UI thread by the timer task.
     */
    private int timeCount;

    /**
     * Created lazily by initPermissionProgress and reused on later taps.
     */
    private CustomPermissionDialog permissionDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before listeners are attached, so initView runs before initListener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        loginButton = (Button) findViewById(R.id.login_button);
        updateButton = (Button) findViewById(R.id.update_view);
        verificationCodeView = (TextView) findViewById(R.id.verification_code_view);
        phoneEditView = (EditText) findViewById(R.id.phone_eidt_view);
        passwordEditView = (EditText) findViewById(R.id.password_eidt_view);

        phoneLoginLayout = findViewById(R.id.phone_login_layout);
        signInfoLayout = findViewById(R.id.sign_info_layout);

        nickNameView = (EditText) findViewById(R.id.nick_name_view);
        companyView = (EditText) findViewById(R.id.company_view);
        emailView = (EditText) findViewById(R.id.email_view);
    }

    private void initData() {
    }

    private void initListener() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored once the profile form is shown.
                if (!isSignStatus) {
                    //手机登录
                    String phone = phoneEditView.getText().toString().trim();
                    String verifiCode = passwordEditView.getText().toString().trim();
                    // Only the character count of the trimmed text is checked, so a 10-character
                    // entry is rejected.
                    if (phone.length() != 11) {
                        showToast("请输入合法手机号");
                    } else if (verificationCode.equals("") || !verificationCode.equals(verifiCode) || !verificationPhone.equals(phone)) {
                        showToast("验证码错误");
                    } else {
                        toLogin(phone);
                    }
                }

            }
        });


        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUpdate();
            }
        });


        verificationCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //授权确认后获取验证码
                initPermissionProgress();
                // The listener is set again on every tap, replacing the previous one. Only confirm
                // leads to a code request; cancel does nothing.
                permissionDialog.setCheckListener(new CustomDialogBusiness.OnCheckListener() {
                    @Override
                    public void clickConfirm(Object object) {
                        toErCode();
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                permissionDialog.show();


            }
        });

        // Both agreement links open WebActivity with a url and a title extra and differ only in
        // those two values.
        findViewById(R.id.fwxy_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,WebActivity.class);
                intent.putExtra("url","https://www.app-host.example/#/queyhtk");
                intent.putExtra("title","用户服务协议");
                startActivity(intent);
                overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            }
        });
        findViewById(R.id.ysxy_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,WebActivity.class);
                intent.putExtra("url","https://www.app-host.example/#/queystk");
                intent.putExtra("title","隐私协议");
                startActivity(intent);
                overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void toErCode() {
        String phone = phoneEditView.getText().toString().trim();
        // Same length rule as for login; no code is generated for a number of the wrong length.
        if (phone.length() != 11) {
            showToast("请输入合法手机号");
        } else {
            // While the countdown runs, further taps are ignored, so the remembered code and phone
            // stay those of the first request.
            if (!isTrim) {
                //开始计时
                startTimer();
                // The code is produced on the device and kept here; the server is only asked to
                // deliver it, and login later compares against this copy.
                verificationCode = Utils.getVerificationCode();
                verificationPhone = phone;
                // The label shows 60 at once because the first timer tick comes one second later.
                verificationCodeView.setText("60秒");
                getVerificationCode(verificationCode);
            }
        }
    }

    /**
     * 登录
     */
    private void toLogin(String phone) {
        // Both callbacks dismiss the progress, so it closes whatever the outcome.
        showProgress();
        UserHttpManager.getInstance().userLoginByPhone(this, phone, new HttpCallBack() {
            @Override
            public void onSuccess(Object msg) {
                dismissProgress();
                HttpResultJsonObjBean resultBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(msg));
                // Any result code other than success gets the same failure toast as a failed
                // request.
                if (resultBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    GateUserBean userBeanInfo = new GateUserBean();
                    userBeanInfo.parseJson(resultBean.data);
                    // Stored globally before the branch so that toUpdate can later read the id and
                    // phone.
                    UserConstant.userInfo = userBeanInfo;
                    // If either field is missing, the user goes to the profile form instead of
                    // finishing login.
                    if (Utils.isEmpty(userBeanInfo.nickname) || Utils.isEmpty(userBeanInfo.company)) {
                        //没有昵称和公司
                        isSignStatus = true;
                        // The view switch is posted to the UI thread so it runs there whatever
                        // thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //补足资料
                                phoneLoginLayout.setVisibility(View.GONE);
                                signInfoLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        //直接登录
                        bindUserInfo(userBeanInfo);
                    }
                } else {
                    showToast("登陆失败，请稍后尝试");
                }
            }

            @Override
            public void onFail(int reCode) {
                dismissProgress();
                showToast("登陆失败，请稍后尝试");
            }
        });
    }

    /**
     * 补充用户资料
     */
    private void toUpdate() {
        final String nickName = nickNameView.getText().toString().trim();
        final String company = companyView.getText().toString().trim();
        final String email = emailView.getText().toString().trim();
        // Nickname and company are required; email may be empty.
        if (Utils.isEmpty(nickName) || Utils.isEmpty(company)) {
            showToast("昵称与公司必填");
        } else {
            // Relies on UserConstant.userInfo being set by a successful toLogin, the only shown
            // path that reveals this form.
            UserHttpManager.getInstance().userUpdateById(this, UserConstant.userInfo.id, UserConstant.userInfo.phone,
                    "", email, company, nickName, "", new HttpCallBack() {
                        @Override
                        public void onSuccess(Object msg) {
                            dismissProgress();
                            HttpResultJsonObjBean resultBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(msg));
                            if (resultBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                                // Copies the submitted values into the in-memory user so that
                                // bindUserInfo stores the updated fields.
                                UserConstant.userInfo.nickname = nickName;
                                UserConstant.userInfo.company = company;
                                UserConstant.userInfo.email = email;
                                bindUserInfo(UserConstant.userInfo);
                            } else {
                                showToast("登陆失败，请稍后尝试");
                            }

                        }

                        @Override
                        public void onFail(int reCode) {
                            dismissProgress();
                            showToast("登陆失败，请稍后尝试");
                        }
                    });
        }


    }

    /**
     * Reads the phone field again; it runs right after toErCode reads the same field, so it
     * matches verificationPhone. If sending fails, only a toast appears, and the countdown and
     * remembered code stay in place.
     */
    private void getVerificationCode(String verificationCode) {
        String phone = phoneEditView.getText().toString().trim();
        UserHttpManager.getInstance().getNumberCode(this, phone, verificationCode, new HttpCallBack() {
            @Override
            public void onSuccess(Object msg) {
                HttpResultJsonObjBean resultBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(msg));
                if (resultBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    showToast("验证码已发送");
                } else {
                    showToast("验证码发送失败，请稍后尝试");
                }
            }

            @Override
            public void onFail(int reCode) {
                showToast("网络异常，请稍后尝试");
            }
        });
    }

    /**
     * 验证码倒计时开始
     */
    private void startTimer() {
        // Trace: the label shows 60 at the start, the first tick after 1 s shows 59 and the
        // sixtieth shows 0. The sixty-first tick sees 0, cancels the timer, clears isTrim and
        // restores the label, about 61 s after the request.
        timeCount = 60;
        isTrim = true;
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer runs the task on its own background thread, so the count and label are
                // changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timeCount <= 0) {
                            //关闭记数
                            if (timer != null) {
                                timer.cancel();
                            }
                            isTrim = false;
                            verificationCodeView.setText("验证码");
                        } else {
                            //继续执行
                            timeCount--;
                            verificationCodeView.setText(timeCount + "秒");
                        }
                    }
                });
            }
        };
        timer = new Timer();
        // The first run comes after 1000 ms, then one every 1000 ms.
        timer.schedule(task, 1000, 1000);
    }


    private void bindUserInfo(GateUserBean userInfo) {
        // The order is: save the user, tell subscribers about the login, clear the pending login
        // event, then close the screen.
        SharedPreferencesUtils.getInstance().setuserInfo(userInfo);
        EventBus.getDefault().post(MessageWrap.getInstance("登陆"));
        //移除待登陆事件
        LoginManager.getInstance().toSuccessRemoveEvent();
        finish();
        overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
    }


    @Override
    protected void onDestroy() {
        // Stops ticks that would otherwise keep updating the views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void initPermissionProgress() {
        if (this.permissionDialog == null) {
            this.permissionDialog=new CustomPermissionDialog(this);
        }
        // The texts are applied on every call, also to a reused dialog.
        this.permissionDialog.setTitle("授权提示");
        this.permissionDialog.setConfirmTxt("同意");
        this.permissionDialog.setCancelTxt("拒绝");
    }


    public void dismissPermissionProgress() {
        // Only a dialog that is showing is dismissed and dropped; the next initPermissionProgress
        // then builds a new one.
        if (this.permissionDialog != null && this.permissionDialog.isShow()) {
            this.permissionDialog.dismiss();
            this.permissionDialog=null;
        }
    }

}
