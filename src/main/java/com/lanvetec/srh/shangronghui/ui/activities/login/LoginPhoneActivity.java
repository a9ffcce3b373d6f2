/*
 * Serves two modes chosen by the launching intent: code login, which hides the password rows, and
 * phone registration, which shows them. Tapping the code label validates the phone, keeps a
 * locally generated code together with the phone it was issued for, and starts a 60-step countdown
 * that blocks resending. The bottom button then routes to toLogin or toSign, which check the
 * inputs against that stored pair. The countdown ticks on a java.util.Timer thread and hands every
 * update to the UI thread, and onDestroy cancels it.
 */
package com.lanvetec.srh.shangronghui.ui.activities.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.utils.DigestUtils;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.CustomTitle;

import java.util.Timer;
import java.util.TimerTask;

public class LoginPhoneActivity extends BaseActivity {
    private CustomTitle customTitle;
    private TextView titleHint;
    private Button bottomButton;
    private EditText phoneEditView,verificationView,passwordEditView,
            passwordAgainEditView;
    private View passwordLayout,passwordAganLayout;
    /**
     * False unless the intent extras carry isLogin as true; it drives the labels, which rows show,
     * and which check the bottom button runs.
     */
    private boolean isLogin;
    private TextView verificationCodeView;
    private Timer timer;
    private TimerTask task;
    private int timeCount;
    private boolean isTrim;
    private String verificationCode;//验证码
    private String verificationPhone;//验证码发往的手机号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        initBundle();
        initView();
        initData();
        initListener();
    }

    private void initBundle() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            // getBoolean returns false when the key is absent, so a missing flag opens
            // registration.
            isLogin=bundle.getBoolean("isLogin");
        }
    }

    private void initView() {
        customTitle= (CustomTitle) findViewById(R.id.title_view);
        titleHint= (TextView) findViewById(R.id.title_hint);
        bottomButton= (Button) findViewById(R.id.login_button);
        passwordLayout=findViewById(R.id.password_layout);
        passwordAganLayout=findViewById(R.id.password_layout_agan);
        verificationCodeView= (TextView) findViewById(R.id.verification_code_view);
        phoneEditView= (EditText) findViewById(R.id.phone_eidt_view);
        verificationView= (EditText) findViewById(R.id.verification_eidt_view);
        passwordEditView= (EditText) findViewById(R.id.password_eidt_view);
        passwordAgainEditView= (EditText) findViewById(R.id.password_again_eidt_view);
    }

    private void initData() {
        customTitle.setTitle(isLogin?"登陆":"注册");
        titleHint.setText(isLogin?"验证码登陆":"手机号注册");
        bottomButton.setText(isLogin?"登陆":"注册");
        // Registration leaves both password rows at their layout visibility; only login hides
        // them, since toLogin never reads the password fields.
        if(isLogin){
            passwordLayout.setVisibility(View.GONE);
            passwordAganLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        verificationCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone=phoneEditView.getText().toString().trim();
                if(phone.length()!=11){
                    showToast("请输入合法手机号");
                }else {
                    // While the countdown runs, taps are ignored, so the stored code and phone
                    // stay the ones last sent.
                    if(!isTrim) {
                        startTimer();
                        verificationCode= Utils.getVerificationCode();
                        verificationPhone=phone;
                        // Set by hand because the first tick only arrives after a second.
                        verificationCodeView.setText("60秒");
                        getVerificationCode(verificationCode);
                    }
                }
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    toLogin();
                }else {
                    toSign();
                }
            }
        });
    }
    private void toLogin() {
        String phone = phoneEditView.getText().toString().trim();
        String verification = verificationView.getText().toString().trim();
        if (phone.length()!=11) {
            showToast("请输入合法手机号");
        } else if (TextUtils.isEmpty(verification)||!verification.equals(verificationCode)||!phone.equals(verificationPhone)) {
            showToast("请检查验证码");
        }
    }
    /**
     * Runs the checks in the order phone, code, password length, password match, and stops at the
     * first failure with its toast; only when all pass does it show progress and hash the
     * password.
     */
    private void toSign() {
        String phone = phoneEditView.getText().toString().trim();
        String verification = verificationView.getText().toString().trim();
        String password = passwordEditView.getText().toString().trim();
        String passwordAgain = passwordAgainEditView.getText().toString().trim();
        if (phone.length() != 11) {
            showToast("请输入合法手机号");
        } else if (TextUtils.isEmpty(verification) || !verification.equals(verificationCode) || !phone.equals(verificationPhone)) {
            showToast("请检查验证码");
        } else if (password.length() < 6) {
            showToast("密码需要6位以上数字与英文");
        } else if (!password.equals(passwordAgain)) {
            showToast("两次密码不一致");
        } else {
            showProgress();
            // String.getBytes uses the platform default charset (UTF-8 on Android), so non-ASCII
            // passwords are hashed in that encoding.
            String passwordT= DigestUtils.md5DigestAsHex(password.getBytes());
        }
    }
    private void startTimer() {
        // The first tick at 1 s turns 60 into 59; the 61st tick finds 0, cancels the timer, clears
        // isTrim and restores the label, so a resend is allowed about 61 seconds after the tap.
        timeCount = 60;
        isTrim = true;
        task=new TimerTask() {
            @Override
            public void run() {
                // Timer threads must not touch views, so the counter and label change on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timeCount <= 0) {
                            if (timer != null) {
                                timer.cancel();
                            }
                            isTrim = false;
                            verificationCodeView.setText("验证码");
                        } else {
                            timeCount--;
                            verificationCodeView.setText(timeCount + "秒");
                        }
                    }
                });
            }
        };
        // A new Timer is made each run, as a cancelled one rejects further schedule calls.
        timer=new Timer();
        timer.schedule(task,1000,1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps ticks from reaching views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void getVerificationCode(String verificationCode) {
        String phone=phoneEditView.getText().toString().trim();

    }
}
