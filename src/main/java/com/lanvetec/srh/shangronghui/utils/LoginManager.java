package com.lanvetec.srh.shangronghui.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.activities.login.LoginActivity;

/**
 * Gate for actions that need a logged-in user. Holds at most one pending action: the latest one
 * asked for while logged out.
 */
public class LoginManager {
    public static LoginManager mInstance = null;

    private LoginListener pendingListener;

    private LoginManager(){

    }

    public static LoginManager getInstance(){
        if(mInstance == null){
            synchronized (LoginManager.class){
                mInstance = new LoginManager();
                return mInstance;
            }
        }
        else {
            return mInstance;
        }
    }

    /**
     * Logged in: runs the action at once. Otherwise keeps it and opens the login screen; the
     * action runs when toSuccessRemoveEvent reports the login.
     */
    public void loginEvent(Context context, LoginListener listener) {
        if (UserConstant.isLogin()) {
            listener.loginSuccess();
        } else {
            pendingListener = listener;
            context.startActivity(new Intent(context, LoginActivity.class));
            BaseActivity.showAlphaActivity(context);
        }
    }

    /**
     * Called by LoginActivity after a successful login, which may be on OkHttp's thread; the
     * pending action is removed and posted once to the UI thread.
     */
    public void toSuccessRemoveEvent() {
        final LoginListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.loginSuccess();
                }
            });
        }
    }

    public interface LoginListener {
        void loginSuccess();
    }
}
