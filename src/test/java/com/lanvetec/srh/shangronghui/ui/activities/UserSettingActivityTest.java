/*
 * Robolectric tests for the 我的 tab and the user settings screen, each starting from the session
 * that the TestScreens.LoggedIn rule provides. StubServer answers the app's requests, and
 * StubServer.waitFor polls a condition until the asynchronous replies have landed. The tests check
 * the profile and counts on the tab, that the settings screen merges the server's profile into the
 * stored copy, that an unknown user closes the screen, and that log-out clears the user and the
 * tab. The avatar tests use two helpers: pickSource handles permission request 8001 and the source
 * picker, and answer stands in for the camera, album and crop apps by writing a JPEG where the
 * request asks and returning the result.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.mineTab;
import static com.lanvetec.srh.shangronghui.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.GateConstant;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log out, the profile and its counts, and a new avatar: the settings screen behind 我的. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    /**
     * The rule sets up the logged-in state that every test here starts from.
     */
    @Rule
    public final TestScreens.LoggedIn loggedIn = new TestScreens.LoggedIn();

    @After
    public void reset() {
        // UserConstant fields are static and outlive a test in the same JVM. Clearing this one
        // keeps a value set during one test out of the next.
        UserConstant.userGuWen = null;
    }

    /**
     * The assertion fails here if the tap started some other screen, instead of building the
     * settings screen from an intent meant for another activity.
     */
    private static UserSettingActivity settings(Intent intent) {
        assertEquals(UserSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
    }

    @Test
    public void mineShowsTheProfileAndCountsAndSettingsTheServerCopy() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        // The nickname, company and VIP badge come from the cached profile and are present
        // straight after setup. The counts need a server reply, so the test waits for them.
        assertEquals("张三", text(mine, R.id.user_nickname));
        assertEquals("示例会务有限公司", text(mine, R.id.user_company));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.vip_img).getVisibility());
        // 3 coupons, orders awaiting payment (status 2, 6) and finished ones (5) of the seed
        StubServer.waitFor(() -> text(mine, R.id.user_coupon_sum_view).equals("3"));
        assertEquals("2", text(mine, R.id.user_needpay_sum_view));
        assertEquals("2", text(mine, R.id.user_fapiao_sum_view));

        mine.findViewById(R.id.user_info_view).performClick();
        // The intent started by the profile row is built into the settings screen. The cached
        // nickname shows at once, before any reply arrives.
        UserSettingActivity set = settings(shadowOf(main).getNextStartedActivity());
        assertEquals("张三", text(set.getWindow().getDecorView(), R.id.content_nicheng));
        // email and address are not in the cached copy; the server's copy brings them and is stored
        StubServer.waitFor(() -> text(set.getWindow().getDecorView(), R.id.content_email).equals("zhangsan@example.com"));
        assertEquals("成都市武侯区", text(set.getWindow().getDecorView(), R.id.content_addr));
        assertEquals("13800000012", text(set.getWindow().getDecorView(), R.id.content_phone));
        // The server's copy was saved, so the stored profile now holds the email that the cached
        // copy lacked.
        assertEquals("zhangsan@example.com", SharedPreferencesUtils.getInstance().geUserInfo().email);
    }

    @Test
    public void mineOutlivesItsViewAndACountsReplyAfterTheAppClosed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main);
        FragmentManager fm = main.getSupportFragmentManager();
        // "3" is the tag of the 我的 fragment. Detaching and attaching it destroys its view and
        // builds a new one, and the wait checks that the counts reach the new view.
        Fragment mine = fm.findFragmentByTag("3");
        fm.beginTransaction().detach(mine).commitNow();
        fm.beginTransaction().attach(mine).commitNow();
        StubServer.waitFor(() -> text(mine.getView(), R.id.user_coupon_sum_view).equals("3"));

        // An empty list means that closing a freshly built MainActivity while its counts request
        // is still pending lets no exception escape when the reply comes.
        assertEquals(Collections.emptyList(), TestScreens.thrownAfterClose(() -> {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            mineTab(c.get());
            return c;
        }, false));
    }

    @Test
    public void anUnknownUserClosesTheSettings() throws Exception {
        // With this id the profile request fails, as the toast asserted below shows.
        UserConstant.userInfo.id = 999;
        UserSettingActivity set = settings(new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class));
        // The failure path both toasts and finishes the screen, so the test polls until
        // isFinishing is true.
        StubServer.waitFor(set::isFinishing);
        assertEquals("获取信息失败，请稍后尝试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutEmptiesTheUserAndMineAsksForALogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomView)).getChildAt(2).performClick();
        StubServer.waitFor(() -> main.findViewById(R.id.recyclerView) != null);
        RecyclerView orders = main.findViewById(R.id.recyclerView);
        StubServer.waitFor(() -> orders.getAdapter().getItemCount() > 0);
        View mine = mineTab(main);
        mine.findViewById(R.id.user_setting_view).performClick();
        UserSettingActivity set = settings(shadowOf(main).getNextStartedActivity());

        set.findViewById(R.id.item_signout).performClick();
        // Log-out finishes the settings screen at once, clears the login state and the stored
        // profile, and the 我的 tab already visible falls back to its logged-out texts.
        assertTrue(set.isFinishing());
        assertFalse(UserConstant.isLogin());
        assertNull(SharedPreferencesUtils.getInstance().geUserInfo());
        assertEquals("点我进行登陆", text(mine, R.id.user_nickname));
        assertEquals("登陆后，体验更多平台服务", text(mine, R.id.user_company));
        assertEquals(View.GONE, mine.findViewById(R.id.vip_img).getVisibility());
        // The orders list that was filled before log-out now holds no rows.
        assertEquals(0, orders.getAdapter().getItemCount());
    }

    /** The other app (camera, album, crop) writes a small image where the request asks and answers OK. */
    private static void answer(Activity caller, ShadowActivity.IntentForResult req, Uri out) throws Exception {
        // A 40 by 40 bitmap compressed to JPEG gives a small file that decodes as a real picture.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // A file: Uri is written through its path. Any other scheme, such as a content: Uri, is
        // opened for writing through the caller's ContentResolver.
        ParcelFileDescriptor pfd = "file".equals(out.getScheme()) ? null
                : caller.getContentResolver().openFileDescriptor(out, "w");
        FileOutputStream os = pfd == null ? new FileOutputStream(out.getPath()) : new FileOutputStream(pfd.getFileDescriptor());
        b.compress(Bitmap.CompressFormat.JPEG, 90, os);
        os.flush();
        // receiveResult delivers RESULT_OK with the written Uri as data to the caller's
        // onActivityResult for the request matching req.intent.
        shadowOf(caller).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(out));
    }

    /** Taps the avatar, grants the camera and storage, and picks a source in the list that opens. */
    private static void pickSource(UserSettingActivity set, int which) {
        // one phone, one external storage: GateConstant fixed its folder in the test that first used it
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(GateConstant.EXT_BASE_PIC_ZIP_PATH).getParent().getParent());
        // The avatar tap first asks for permissions, and Robolectric records that request as an
        // activity started for result with code 8001.
        set.findViewById(R.id.item_touxiang).performClick();
        assertEquals(8001, shadowOf(set).getNextStartedActivityForResult().requestCode);
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Granting through the shadow makes later permission checks pass. Calling
        // onRequestPermissionsResult directly then stands in for the system's answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        set.onRequestPermissionsResult(8001, perms, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the camera and item 1 is the album. These are the two values passed as which
        // in the tests below.
        assertEquals("相机拍摄", picker.getListView().getAdapter().getItem(0));
        shadowOf(picker).clickOnItem(which);
    }

    @Test
    public void aPhotoFromTheCameraCroppedBecomesTheAvatar() throws Exception {
        UserSettingActivity set = settings(new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class));
        // The test waits for the server's profile, which fills the email, so that its later
        // arrival cannot interfere with the avatar steps.
        StubServer.waitFor(() -> text(set.getWindow().getDecorView(), R.id.content_email).length() > 0);
        pickSource(set, 0);
        ShadowActivity.IntentForResult camera = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is told where to write through EXTRA_OUTPUT, and answer writes the picture to
        // that same Uri.
        answer(set, camera, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        ShadowActivity.IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
        // After the camera's OK the activity starts a crop that has its own EXTRA_OUTPUT, and
        // answer writes the cropped picture there.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        answer(set, crop, crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The upload runs asynchronously. String.valueOf turns a still-null headimgurl into
        // "null", so the poll keeps waiting instead of throwing.
        StubServer.waitFor(() -> String.valueOf(SharedPreferencesUtils.getInstance().geUserInfo().headimgurl)
                .contains("/upload/"));
        assertTrue(UserConstant.userInfo.headimgurl.endsWith(".jpg"));
        // The new avatar URL is held both in memory and in the stored profile.
        assertEquals(UserConstant.userInfo.headimgurl, SharedPreferencesUtils.getInstance().geUserInfo().headimgurl);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the file's bytes, as a phone does
    public void aCropThatIsNoPictureIsToldAndItsProgressCloses() throws Exception {
        UserSettingActivity set = settings(new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class));
        StubServer.waitFor(() -> text(set.getWindow().getDecorView(), R.id.content_email).length() > 0);
        pickSource(set, 0);
        ShadowActivity.IntentForResult camera = shadowOf(set).getNextStartedActivityForResult();
        answer(set, camera, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        ShadowActivity.IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (ParcelFileDescriptor pfd = set.getContentResolver().openFileDescriptor(out, "w");
             FileOutputStream os = new FileOutputStream(pfd.getFileDescriptor())) {
            os.write("no picture".getBytes("UTF-8")); // the crop app wrote something that can't be read
        }
        // The result is delivered directly rather than through answer, which would overwrite the
        // bytes with a valid JPEG.
        shadowOf(set).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(out));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("头像更新失败，请稍后尝试", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the progress shown while the crop is handled, and the failure path
        // dismisses it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAlbumPictureIsCroppedAndACancelledCropChangesNothing() throws Exception {
        UserSettingActivity set = settings(new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class));
        StubServer.waitFor(() -> text(set.getWindow().getDecorView(), R.id.content_email).length() > 0);
        String before = UserConstant.userInfo.headimgurl;
        pickSource(set, 1);
        ShadowActivity.IntentForResult album = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // the album hands back a picture of its own: the crop reads it and writes where the app asks
        Uri picture = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg"));
        answer(set, album, picture);
        ShadowActivity.IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
        // The crop reads the picture that the album returned.
        assertEquals(picture, crop.intent.getData());

        // A cancelled crop comes back with no data.
        shadowOf(set).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, UserConstant.userInfo.headimgurl);
        // Besides the unchanged avatar, nothing further is started for result after the cancelled
        // crop, so no upload follows.
        assertNull(shadowOf(set).getNextStartedActivityForResult());
    }
}
