/*
 * Runs LoginActivity through the SMS-code login: asking for a code, reading it back from the stub
 * server's log, submitting it and, for a phone without a profile, filling in the profile form
 * before the screen finishes. Screens go through start, which asserts the intent targets
 * LoginActivity and records its controller so that reset can destroy each one and then clear
 * LoginManager.mInstance. The tests cover a new phone, the seeded user reaching a guarded coupon
 * screen, input mistakes, the required profile fields and a code used with a phone it was not sent
 * to.
 */
package com.lanvetec.srh.shangronghui.ui.activities.login;

import static com.lanvetec.srh.shangronghui.TestScreens.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.ui.activities.mines.CouponActivity;
import com.lanvetec.srh.shangronghui.utils.LoginManager;
import com.lanvetec.srh.shangronghui.utils.SharedPreferencesUtils;
import com.lanvetec.srh.shangronghui.view.dialog.CustomTranslateDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and SMS code, then complete the profile. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final TestScreens.FreshStub stub = new TestScreens.FreshStub();

    /**
     * Controllers are kept rather than activities, because only a controller can drive pause, stop
     * and destroy in reset.
     */
    private final List<ActivityController<LoginActivity>> started = new ArrayList<>();

    /** Each login screen is taken down, which ends the timer of its code countdown. */
    @After
    public void reset() {
        for (ActivityController<LoginActivity> c : started) {
            c.pause().stop().destroy();
        }
        // mInstance is a static field, so nulling it keeps one test's LoginManager out of the
        // next.
        LoginManager.mInstance = null;
    }

    private LoginActivity start(Intent intent) {
        // Checking the target first makes a click that opened some other screen fail here, not
        // later at a view lookup.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        started.add(c);
        return c.get();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Taps 验证码, agrees in the consent dialog and reads the code the stub "texted" to the phone. */
    private static String askCode(LoginActivity login, String phone) throws Exception {
        type(login, R.id.phone_eidt_view, phone);
        login.findViewById(R.id.verification_code_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_view).performClick();
        // The send can finish after the click returns, so the toast is polled; reading the log
        // before it could find no code line.
        StubServer.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The pattern includes the phone, so only a code sent to this number can match; find takes
        // the first such line in the log.
        Matcher m = Pattern.compile("SMS to " + phone + ": code (\\d+)").matcher(StubServer.log());
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void aNewPhoneLogsInCompletesItsProfileAndMineShowsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        assertEquals("点我进行登陆", ((TextView) mine.findViewById(R.id.user_nickname)).getText().toString());
        mine.findViewById(R.id.user_info_view).performClick();
        LoginActivity login = start(shadowOf(main).getNextStartedActivity());

        String code = askCode(login, "13911110001");
        // The code button becomes a countdown label that starts at 60秒; this is the timer that
        // reset ends by destroying the screen.
        assertEquals("60秒", ((TextView) login.findViewById(R.id.verification_code_view)).getText().toString());
        type(login, R.id.password_eidt_view, code);
        login.findViewById(R.id.login_button).performClick();
        // A phone without a profile does not finish: the same screen swaps the phone form for the
        // sign-info form.
        StubServer.waitFor(() -> login.findViewById(R.id.sign_info_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.phone_login_layout).getVisibility());

        type(login, R.id.nick_name_view, "王五");
        type(login, R.id.company_view, "新会务公司");
        type(login, R.id.email_view, "wangwu@example.com");
        login.findViewById(R.id.update_view).performClick();
        // Saving the profile finishes LoginActivity; only after that are the login state, the
        // stored phone and the mine tab's labels checked.
        StubServer.waitFor(login::isFinishing);

        assertTrue(UserConstant.isLogin());
        assertEquals("13911110001", SharedPreferencesUtils.getInstance().geUserInfo().phone);
        // The mine view was taken before login, so this shows the tab was refreshed in place.
        assertEquals("王五", ((TextView) mine.findViewById(R.id.user_nickname)).getText().toString());
        assertEquals("新会务公司", ((TextView) mine.findViewById(R.id.user_company)).getText().toString());
    }

    @Test
    public void mistakesAreToldAndAGuardedItemOpensAfterTheLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main).findViewById(R.id.mine_item_coupon).performClick();
        LoginActivity login = start(shadowOf(main).getNextStartedActivity());

        // Ten digits, one short of a phone number, so the check rejects it before any code is
        // requested.
        type(login, R.id.phone_eidt_view, "1380000001");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());
        String code = askCode(login, "13800000012");
        // Chooses a wrong code whatever the real one is: 1111 if the code is 0000, otherwise 0000.
        type(login, R.id.password_eidt_view, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // the seeded user has a nickname and a company: no second form, and 优惠券 opens
        type(login, R.id.password_eidt_view, code);
        login.findViewById(R.id.login_button).performClick();
        StubServer.waitFor(login::isFinishing);
        // The nickname comes from the seeded record, since this login never saw the profile form.
        assertEquals("张三", UserConstant.userInfo.nickname);
        Intent next = shadowOf(main).getNextStartedActivity();
        // After the login finishes, the next activity started from main is the coupon screen whose
        // item sent the person to log in.
        assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theProfileFormNeedsNicknameAndCompany() throws Exception {
        LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        String code = askCode(login, "13911110002");
        type(login, R.id.password_eidt_view, code);
        login.findViewById(R.id.login_button).performClick();
        // Taken straight after the click, before any wait, so the latest dialog is the one shown
        // while the login request runs.
        Dialog progress = ShadowDialog.getLatestDialog(); // in its own small window, with the dialogs' theme
        assertTrue(progress instanceof CustomTranslateDialog && progress.getWindow().isFloating());
        StubServer.waitFor(() -> login.findViewById(R.id.sign_info_layout).getVisibility() == View.VISIBLE);
        type(login, R.id.nick_name_view, "赵六");
        login.findViewById(R.id.update_view).performClick();
        // Only the nickname was typed and the company is empty, so saving is refused with this
        // toast.
        assertEquals("昵称与公司必填", ShadowToast.getTextOfLatestToast());
        assertFalse(UserConstant.isLogin());
        // The refusal leaves the person logged out and the form still open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aCodeLogsInOnlyThePhoneItWasSentTo() throws Exception {
        LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        String code = askCode(login, "13911110003");
        // The code went to 13911110003, so pairing it with this other phone must fail.
        type(login, R.id.phone_eidt_view, "13800000012"); // the seeded user's phone
        type(login, R.id.password_eidt_view, code);
        login.findViewById(R.id.login_button).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No userLoginByPhone line in the log shows the mismatch was refused before any login
        // request reached the stub.
        assertFalse(StubServer.log().contains("userLoginByPhone"));
    }
}
