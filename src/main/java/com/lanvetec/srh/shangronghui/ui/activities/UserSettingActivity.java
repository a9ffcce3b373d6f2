/*
 * Shows the signed-in user's profile fields and avatar from the shared UserConstant.userInfo, then
 * fetches a fresh copy from the server by id and stores it in shared preferences. Tapping a text
 * row opens UserSettingInfoActivity with a "set_type" extra naming the field, and any MessageWrap
 * posted on EventBus makes onEvent rebind the views. An avatar change runs chosePic, the camera or
 * album through ChosePicUtils, onActivityResult, a handler message, the ImageUtils.getZipPicPath
 * step, an upload of tempCropFile, and then a profile update carrying the returned photo URL.
 * Sign-out clears stored and in-memory user data and posts an event before finishing.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.GateConstant;
import com.lanvetec.srh.shangronghui.common.MessageWrap;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.common.interfaces.CallBack;
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.UserHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserGuWen;
import com.lanvetec.srh.shangronghui.utils.ChosePicUtils;
import com.lanvetec.srh.shangronghui.utils.FileUtils;
import com.lanvetec.srh.shangronghui.utils.ImageUtils;
import com.lanvetec.srh.shangronghui.utils.PermissionUtils;
import com.lanvetec.srh.shangronghui.utils.SharedPreferencesUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：设置
 */
public class UserSettingActivity extends BaseActivity {
    /**
     * Message code the handler reacts to; it is sent only from the getCropResult callback in
     * onActivityResult.
     */
    private final static int GET_PIC_RESULT = 1000;

    private TextView contentNickName;
    private TextView contentPhone;
    private TextView contentEmail;
    private TextView contentCompany;
    private TextView contentAddr;
    private TextView contentZuoJi;

    private ImageView userAvatarImgView;

    private Bitmap bitmap;
    private String userAvatar;

    /**
     * Set only when the camera option is picked; an album pick leaves the value from an earlier
     * camera pick, or null.
     */
    private File tempFile;//相机拍照
    /**
     * Recreated on every chosePic call, handed to ChosePicUtils with each activity result, then
     * read by the handler and by uploadIcon as the file to send.
     */
    private File tempCropFile;//截图


    /**
     * Built without a Looper argument, so it is bound to the thread that creates the activity;
     * posting GET_PIC_RESULT here makes compressBitmap, which shows the progress dialog, run on
     * that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what){
                case GET_PIC_RESULT:
                    compressBitmap(tempCropFile.getPath());
                    break;
            }
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves all six text rows; the row id picks the set_type value that
            // UserSettingInfoActivity.initData reads back with getInt.
            Intent intent = new Intent(UserSettingActivity.this, UserSettingInfoActivity.class);
            switch (v.getId()) {
                case R.id.item_nicheng:
                    intent.putExtra("set_type", UserSettingInfoActivity.USER_TYPE_NICHENG);
                    break;
                case R.id.item_phone:
                    intent.putExtra("set_type", UserSettingInfoActivity.USER_TYPE_PHONE);
                    break;
                case R.id.item_email:
                    intent.putExtra("set_type", UserSettingInfoActivity.USER_TYPE_EMAIL);
                    break;
                case R.id.item_company:
                    intent.putExtra("set_type", UserSettingInfoActivity.USER_TYPE_COMPANY);
                    break;
                case R.id.item_addr:
                    intent.putExtra("set_type", UserSettingInfoActivity.USER_TYPE_ADDR);
                    break;
                case R.id.item_zuoji:
                    intent.putExtra("set_type", UserSettingInfoActivity.USER_TYPE_ZUOJI);
                    break;
            }
            startActivity(intent);
            overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);

        }
    };

    private View.OnClickListener mOtherClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_touxiang:
                    chosePic();
                    break;
                // In-memory user data is replaced with empty beans rather than null, so later
                // reads of their fields still find an object. This activity is still registered
                // when the event is posted, so its own onEvent also runs and rebinds the emptied
                // fields before finish.
                case R.id.item_signout:
                    SharedPreferencesUtils.getInstance().clearUserInfo();
                    UserConstant.userInfo = new GateUserBean();
                    UserConstant.userGuWen = new GateUserGuWen();
                    EventBus.getDefault().post(MessageWrap.getInstance("退出"));
                    finish();
                    break;
            }
        }
    };

    /**
     * initView must run first because initData binds the views it finds; the EventBus registration
     * in initListener is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        contentNickName = (TextView) findViewById(R.id.content_nicheng);
        contentPhone = (TextView) findViewById(R.id.content_phone);
        contentEmail = (TextView) findViewById(R.id.content_email);
        contentCompany = (TextView) findViewById(R.id.content_company);
        contentAddr = (TextView) findViewById(R.id.content_addr);
        contentZuoJi = (TextView) findViewById(R.id.content_zuoji);
        userAvatarImgView = (ImageView) findViewById(R.id.user_avatar_img);

    }

    /**
     * Wrapped in runOnUiThread so it can be called from the HTTP callbacks as well as the main
     * thread; on the main thread the block runs at once. Every value comes from
     * UserConstant.userInfo, so callers must replace or update that object before calling.
     */
    private void bindUserInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentNickName.setText(UserConstant.userInfo.nickname);
                contentPhone.setText(UserConstant.userInfo.phone);
                contentEmail.setText(UserConstant.userInfo.email);
                contentCompany.setText(UserConstant.userInfo.company);
                contentAddr.setText(UserConstant.userInfo.addr);

                // The default avatar drawable is passed along with headimgurl for DfGlideUtils to
                // use.
                DfGlideUtils.loadImg(UserSettingActivity.this, userAvatarImgView, UserConstant.userInfo.headimgurl,
                        getResources().getDrawable(R.drawable.icon_user_touxiang_default));
            }
        });
    }

    /**
     * The cached profile is shown at once and replaced when the server answers.
     */
    private void initData() {
        bindUserInfo();
        bindNetData();
    }

    private void bindNetData() {
        // Only a response code equal to HTTP_REQUEST_SUCCESS updates the profile; any other code,
        // or a transport failure, shows a toast and closes the screen.
        UserHttpManager.getInstance().userInfoById(UserSettingActivity.this, UserConstant.userInfo.id, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                dismissProgress();
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    GateUserBean userBean = new GateUserBean();
                    userBean.parseJson(jsonObjBean.data);
                    bindUserDatas(userBean);
                } else {
                    showToast("获取信息失败，请稍后尝试");
                    finish();
                }
            }

            @Override
            public void onFail(int code) {
                dismissProgress();
                showToast("获取信息失败，请稍后尝试");
                finish();
            }
        });
    }

    /**
     * Replaces the shared reference with the freshly parsed bean instead of copying fields into
     * the old one, persists it, then redraws.
     */
    private void bindUserDatas(GateUserBean userBean) {
        UserConstant.userInfo = userBean;
        SharedPreferencesUtils.getInstance().setuserInfo(userBean);
        bindUserInfo();
    }

    private void initListener() {
        EventBus.getDefault().register(this);
        findViewById(R.id.item_nicheng).setOnClickListener(mClickListener);
        findViewById(R.id.item_phone).setOnClickListener(mClickListener);
        findViewById(R.id.item_email).setOnClickListener(mClickListener);
        findViewById(R.id.item_company).setOnClickListener(mClickListener);
        findViewById(R.id.item_addr).setOnClickListener(mClickListener);
        findViewById(R.id.item_zuoji).setOnClickListener(mClickListener);
        findViewById(R.id.item_touxiang).setOnClickListener(mOtherClickListener);
        findViewById(R.id.item_signout).setOnClickListener(mOtherClickListener);
    }


    /**
     * Every result is passed on with both temp files; getCropResult is the only way into the
     * upload chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChosePicUtils.setOnActResults(requestCode, resultCode, data,
                new ChosePicUtils.GetPicCropResult() {
                    @Override
                    public void getCropResult() {
                        handler.sendMessage(handler.obtainMessage(GET_PIC_RESULT));
                    }
                }, tempFile, tempCropFile, this);
    }

    /**
     * chosePic is retried only when no entry in grantResults is PERMISSION_DENIED, e.g. {GRANTED,
     * DENIED} stops it. An empty array leaves grant true, and chosePic then checks the permission
     * again itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.REQUEST_CAMERA_PERMISSION) {
            Boolean grant = true;
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    grant = false;
                }
            }
            if (grant) {
                chosePic();
            }
        }
    }

    /**
     * The message text is not checked, so both "更新" and "退出" trigger the same rebind from
     * UserConstant.userInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageWrap msgWrap) {
        bindUserInfo();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every failure branch here dismisses the progress shown by compressBitmap; on success the
     * dialog stays up until the callback in updateUserIcon.
     */
    private void uploadIcon() {
        if (tempCropFile == null
                || TextUtils.isEmpty(tempCropFile.getPath())) {
            showToast("头像更新失败，请稍后尝试");
            dismissProgress();
            return;
        }
        UserHttpManager.getInstance().updateImgFile(UserSettingActivity.this, tempCropFile, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                HttpResultJsonObjBean jObj = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                if (jObj.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    // The photoUrl field of the response data becomes the avatar URL sent by the
                    // second request.
                    userAvatar = jObj.data.optString("photoUrl");
                    updateUserIcon(userAvatar);
                } else {
                    showToast("头像更新失败，请稍后尝试");
                    dismissProgress();
                }
            }

            @Override
            public void onFail(int code) {
                showToast("头像更新失败，请稍后尝试");
                dismissProgress();
            }
        });
    }

    /**
     * Resends the stored phone, addr, email, company and nickname with the new avatar URL, so
     * headimgurl is the only value that differs from the stored profile.
     */
    private void updateUserIcon(final String userAvatar) {
        UserHttpManager.getInstance().userUpdateById(UserSettingActivity.this,
                UserConstant.userInfo.id,
                UserConstant.userInfo.phone,
                UserConstant.userInfo.addr,
                UserConstant.userInfo.email,
                UserConstant.userInfo.company,
                UserConstant.userInfo.nickname,
                userAvatar,
                new HttpCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        dismissProgress();
                        HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                        if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                            // Local state changes only after the server accepts the update; a
                            // rejected update leaves the old avatar in memory and in preferences.
                            bindFinalData(userAvatar);
                        } else {
                            showToast("头像更新失败，请稍后尝试");
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        dismissProgress();
                        showToast("头像更新失败，请稍后尝试");
                    }
                });
    }

    /**
     * Updates the shared bean in place, persists it, and posts "更新"; this activity's onEvent
     * receives the post and reloads the avatar from headimgurl.
     */
    private void bindFinalData(String userIcon) {
        UserConstant.userInfo.headimgurl = userIcon;
        SharedPreferencesUtils.getInstance().setuserInfo(UserConstant.userInfo);
        EventBus.getDefault().post(MessageWrap.getInstance("更新"));
    }

    /**
     * The progress shown here is dismissed by a failed compression, or by the upload and update
     * callbacks.
     */
    private void compressBitmap(final String filePath) {
        showProgress();
        // The object passed to onSuccess is ignored; uploadIcon sends tempCropFile itself.
        ImageUtils.getZipPicPath(this, filePath, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                uploadIcon();
            }

            @Override
            public void onFail(int code) {
                showToast("头像更新失败，请稍后尝试");
                dismissProgress();
            }
        });
    }

    /**
     * When the permission check fails nothing more happens here; onRequestPermissionsResult calls
     * this method again once all requested permissions come back granted.
     */
    private void chosePic() {
        if (PermissionUtils.checkCameraPermission(this)) {
            FileUtils.initDiskMemory();
            // The "c.jpg" suffix keeps the crop file name apart from the camera file, whose name
            // is the same millisecond count plus ".jpg", even when both are made in the same
            // millisecond.
            tempCropFile = new File(GateConstant.EXT_BASE_PIC_ZIP_PATH, System.currentTimeMillis() + "c.jpg");
            final String[] items = {"相机拍摄", "相册浏览"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index into items: 0 opens the camera with a new tempFile, 1
                    // opens the album and leaves tempFile as it was.
                    switch (which) {
                        case 0:
                            tempFile = new File(GateConstant.EXT_BASE_PIC_ZIP_PATH, System.currentTimeMillis() + ".jpg");
                            ChosePicUtils.getImageFromCamera(UserSettingActivity.this, tempFile);
                            break;
                        case 1:
                            ChosePicUtils.getImageFromAlbum(UserSettingActivity.this);
                            break;
                    }

                }
            }).show();
        }
    }

}
