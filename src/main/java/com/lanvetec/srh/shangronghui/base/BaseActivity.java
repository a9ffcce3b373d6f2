/*
 * Base screen for the app's activities: it locks portrait orientation, sets up the status bar, and
 * offers shared toast, progress and hint-dialog helpers. It owns two lazily created dialogs. The
 * centered progress dialog is kept and reused across showProgress and dismissProgress calls. The
 * hint dialog is thrown away by dismissDialog and rebuilt on the next showHintDialog. onDestroy
 * closes a progress dialog that is still showing, and showToast posts to the UI thread so any
 * thread may call it.
 */
package com.lanvetec.srh.shangronghui.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.utils.SystemUtils;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.dialog.CustomHintDialog;
import com.lanvetec.srh.shangronghui.view.dialog.CustomTranslateDialog;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;
import com.lanvetec.srh.shangronghui.view.widget.ProgressBarHelper;

public class BaseActivity extends AppCompatActivity {

    private CustomTranslateDialog proDialog;
    private CustomHintDialog dialog = null;
    @Override protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        SystemUtils.initBaseStatusBar(this);
    }

    public void showToast(final String content) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                Toast.makeText(BaseActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showProgress() {
        if (proDialog == null) {
            // Built only on the first call, 113dp square and centered; every later call reuses
            // this same dialog.
            CustomTranslateDialog.Builder builder = new CustomTranslateDialog.Builder(this);
            ProgressBarHelper helper = new ProgressBarHelper();
            proDialog = builder.isCanTouchOut(true).setGravity(Gravity.CENTER).view(helper.getView(this))
                .width(Utils.dip2px(this, 113)).height(Utils.dip2px(this, 113)).isCanTouchOut(false)
                .animStyle(R.style.dialogWindowAnim).build();
        }

        // Showing is skipped on a finishing or destroyed activity, and the isShowing check keeps
        // repeated calls from showing it twice.
        if (!isFinishing() && !isDestroyed()) {
            if (!proDialog.isShowing()) {
                proDialog.show();
            }
        }
    }

    public void dismissProgress() {
        // Dismisses only while the activity is alive and keeps the instance for the next
        // showProgress.
        if (proDialog != null && !isFinishing() && !isDestroyed()) {
            proDialog.dismiss();
        }
    }

    public void showHintDialog(String desc, CustomDialogBusiness.OnCheckListener checkListener) {
        // Reused while it exists; each call overwrites the title, description, the fixed confirm
        // label and the listener before showing, so the latest caller's text and listener win.
        if (dialog == null) {
            dialog = new CustomHintDialog(BaseActivity.this);
        }
        dialog.setTitle("温馨提示");
        dialog.setDesc(desc);
        dialog.setConfirmTxt("确定");
        dialog.setCheckListener(checkListener);

        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
            // Cleared after dismissing so the next showHintDialog builds a fresh dialog; a dialog
            // that is not showing is left in place.
            dialog = null;
        }
    }

    public boolean isShowDialog() {
        boolean isShow = false;
        if (dialog != null && dialog.isShow()) {
            isShow = true;
        }
        return isShow;
    }

    public static void showAlphaActivity(Context context) {
        // Static so that any Context can be passed; only an Activity gets the window_normal
        // transition, and anything else is ignored. Call it right after startActivity or finish
        // for it to affect that transition.
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override protected void onDestroy() {
        // Needed here because dismissProgress skips once isFinishing is true, so it cannot close
        // the dialog during teardown.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        super.onDestroy();
    }
}
