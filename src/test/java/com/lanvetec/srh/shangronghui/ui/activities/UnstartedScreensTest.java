/*
 * Robolectric tests for activities, dialogs, a fragment and an adapter that the tests build
 * directly instead of reaching them by tapping through the app. The first test checks through the
 * PackageManager that each activity is declared. The other tests build each screen, click its
 * views and read the resulting toasts through toast(), which idles the main looper before reading.
 * The code-login and password-reset screens must refuse a code that was sent for a different
 * phone. The company list and the community fragment are checked after one second of looper time,
 * the adapter row must start WebActivity with a fixed URL, and each dialog must close from its own
 * button.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseBean;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.OtherDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.PhoneDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.ShareAppDialog;
import com.lanvetec.srh.shangronghui.ui.activities.login.LoginPasswordActivity;
import com.lanvetec.srh.shangronghui.ui.activities.login.LoginPhoneActivity;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.ServerListAdapter;
import com.lanvetec.srh.shangronghui.ui.fragments.finds.SheQuFragment;
import com.lanvetec.srh.shangronghui.view.CustomTitle;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The screens and pieces that nothing in the app starts: each is registered and opens as its code has
 * it, with its own checks.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @Test
    public void theActivitiesAreRegistered() throws Exception {
        // The activity serves only as a Context for the PackageManager lookups below, and any
        // activity that builds would do.
        Activity any = Robolectric.buildActivity(SheQuCreateActivity.class).setup().get();
        for (Class<?> c : Arrays.asList(LoginPhoneActivity.class, LoginPasswordActivity.class, SheQuCreateActivity.class,
                ServerCompanyListActivity.class, CompanyDetailActivity.class)) {
            // getActivityInfo throws NameNotFoundException for an undeclared component, which
            // fails the test, so the returned info is not needed.
            any.getPackageManager().getActivityInfo(new ComponentName(any, c), 0);   // throws when missing
        }
        // This gives the test an assertion that is not an exception: setup left the host open.
        assertFalse(any.isFinishing());
    }

    @Test
    public void loginPhone_codeLoginAndRegister_checkPhoneAndCode() {
        // With isLogin set to true the screen takes its code-login form. The build at 82 leaves
        // the extra out and gets the register form.
        ActivityController<LoginPhoneActivity> loginScreen = Robolectric.buildActivity(LoginPhoneActivity.class,
                new Intent().putExtra("isLogin", true)).setup();
        LoginPhoneActivity login = loginScreen.get();
        assertEquals("登陆", ((CustomTitle) login.findViewById(R.id.title_view)).getTitle());
        assertEquals("验证码登陆", text(login, R.id.title_hint));
        assertEquals(View.GONE, login.findViewById(R.id.password_layout).getVisibility());
        ((EditText) login.findViewById(R.id.phone_eidt_view)).setText("13800000012");
        ((EditText) login.findViewById(R.id.verification_eidt_view)).setText("1234");
        // No code has been requested yet, so even a well-formed phone with "1234" is refused at
        // the code check.
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请检查验证码", toast());
        // Requesting a code stores it in the private field verificationCode, and the next line
        // reads that field by reflection.
        login.findViewById(R.id.verification_code_view).performClick(); // a code for 13800000012
        ((EditText) login.findViewById(R.id.phone_eidt_view)).setText("13911110003");
        ((EditText) login.findViewById(R.id.verification_eidt_view)).setText(ReflectionHelpers.<String>getField(login, "verificationCode"));
        // The expected text matches the toast already shown. Resetting the shadow makes the
        // assertion prove that a new toast appeared.
        ShadowToast.reset();
        login.findViewById(R.id.login_button).performClick();
        // The typed code is correct, but the phone changed after the code was requested, so the
        // check compares the code together with the phone.
        assertEquals("请检查验证码", toast()); // the code holds for its own phone alone
        loginScreen.pause().stop().destroy(); // ends the timer of the code countdown

        // The activity is built without the isLogin extra, so the screen shows its register form
        // with a second password field.
        LoginPhoneActivity register = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        assertEquals("手机号注册", text(register, R.id.title_hint));
        assertEquals("注册", text(register, R.id.login_button));
        assertEquals(View.VISIBLE, register.findViewById(R.id.password_layout_agan).getVisibility());
        ((EditText) register.findViewById(R.id.phone_eidt_view)).setText("1380000");
        // Seven digits fail the phone check before the code is looked at.
        register.findViewById(R.id.login_button).performClick();
        assertEquals("请输入合法手机号", toast());
    }

    @Test
    public void loginPassword_checksPhoneAndCode() {
        ActivityController<LoginPasswordActivity> resetScreen = Robolectric.buildActivity(LoginPasswordActivity.class).setup();
        LoginPasswordActivity reset = resetScreen.get();
        assertEquals("重置密码", text(reset, R.id.reset_password_button));
        // The phone field is still empty, so the code request stops at the phone check and sends
        // nothing.
        reset.findViewById(R.id.verification_code_view).performClick();
        assertEquals("请输入合法手机号", toast());
        ((EditText) reset.findViewById(R.id.phone_eidt_view)).setText("13800000012");
        // The phone is now valid but no code has been requested, so the reset is refused at the
        // code check.
        reset.findViewById(R.id.reset_password_button).performClick();
        assertEquals("请检查验证码", toast());
        reset.findViewById(R.id.verification_code_view).performClick(); // a code for 13800000012
        ((EditText) reset.findViewById(R.id.phone_eidt_view)).setText("13911110003");
        ((EditText) reset.findViewById(R.id.verification_eidt_view)).setText(ReflectionHelpers.<String>getField(reset, "verificationCode"));
        reset.findViewById(R.id.reset_password_button).performClick();
        assertEquals("请检查验证码", toast()); // not the password check that follows a right code
        resetScreen.pause().stop().destroy(); // ends the timer of the code countdown
    }

    @Test
    public void companyList_fillsBlankRowsAfterASecond_rowOpensCompanyDetail() {
        // The extra selects the list, and the title asserted below is the one this screen shows
        // for index 51.
        ServerCompanyListActivity list = Robolectric.buildActivity(ServerCompanyListActivity.class,
                new Intent().putExtra("server_index", 51)).setup().get();
        assertEquals("会展服务", ((CustomTitle) list.findViewById(R.id.customTitle)).getTitle());
        // The rows are posted with a delay. Advancing the looper by 1000 ms runs that post, and
        // the loading layout being GONE shows the post has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, list.findViewById(R.id.loading_status_layout).getVisibility());
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // getDataSize counts the adapter's data rows, and 24 of them are built for this list.
        assertEquals(24, ((DfFooterAdapter) rv.getAdapter()).getDataSize());
        // setup already laid out the RecyclerView, so the view holder at position 0 exists and can
        // be clicked.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), next.getComponent().getClassName());

        CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class, next).setup().get();
        detail.findViewById(R.id.hotel_photo_view).performClick();
        // A tap on the photo starts no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void sheQuFragment_showsElevenLocalRowsAfterASecond() {
        SheQuCreateActivity host = Robolectric.buildActivity(SheQuCreateActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the looper is
        // advanced. android.R.id.content places it inside the host's content.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SheQuFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After one second the fragment has hidden its loading layout, and the row count below
        // checks the rows it filled.
        assertEquals(View.GONE, host.findViewById(R.id.loading_status_layout).getVisibility());
        RecyclerView rv = host.findViewById(R.id.recyclerView);
        assertEquals(11, ((DfFooterAdapter) rv.getAdapter()).getDataSize());
    }

    @Test
    public void serverListAdapter_rowOpensTheFixedPage() {
        SheQuCreateActivity host = Robolectric.buildActivity(SheQuCreateActivity.class).setup().get();
        // The adapter is tested apart from any fragment: the test creates the RecyclerView, gives
        // it a layout manager and makes it the content view so that rows get laid out.
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        ServerListAdapter adapter = new ServerListAdapter(host);
        rv.setAdapter(adapter);
        host.setContentView(rv);
        // Two empty beans are enough, because the row opens the same page whatever its bean holds.
        // Position 1 is clicked to show that this holds beyond the first row.
        adapter.setData(Arrays.asList(new BaseBean(), new BaseBean()));
        // setData only notifies the adapter, and idling the looper lets the RecyclerView lay out
        // the two rows before the click.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.conference.example/#/waphoteldetail?id=20", next.getStringExtra("url"));
    }

    @Test
    public void dialogs_shareToastsTheTarget_allCloseByTheirButton() {
        SheQuCreateActivity host = Robolectric.buildActivity(SheQuCreateActivity.class).setup().get();
        // create receives the host activity as well as the context given to the Builder.
        Dialog share = new ShareAppDialog.Builder(host).create(host);
        share.show();
        assertEquals("朋友圈", ((TextView) share.findViewById(R.id.share_weixin_pengyouquan)).getText().toString());
        share.findViewById(R.id.share_weixin_pengyouquan).performClick();
        assertEquals("分享微信朋友圈", toast());
        // One tap on a share target both shows the toast and dismisses the dialog.
        assertFalse(share.isShowing());

        // Both dialogs use the same close_view id, so a single loop covers both.
        for (Dialog d : Arrays.asList(new OtherDialog.Builder(host).create(host), new PhoneDialog.Builder(host).create(host))) {
            d.show();
            assertTrue(d.isShowing());
            d.findViewById(R.id.close_view).performClick();
            assertFalse(d.isShowing());
        }
    }

    /**
     * Toasts reach the shadow only after the main looper runs. If no new toast was shown, this
     * returns the text of the previous one.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
