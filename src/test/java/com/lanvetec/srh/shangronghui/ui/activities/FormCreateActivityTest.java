/*
 * Robolectric tests for the five order forms of FormCreateActivity, where the "server_index" extra
 * 1 to 5 selects the layout that is shown. The helpers fill a form through the dialogs its rows
 * open: tap clicks a row and returns the newest dialog, and pick, date and text each work inside
 * that dialog. submitted presses submit, waits for the success dialog, and checks each expected
 * field against the last "ordercreate" line in the stub log. refused presses submit and checks the
 * hint for the first missing choice. Each open replaces the activity and form fields, so every
 * helper acts on the most recently opened form.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.hint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.TestScreens;
import com.lanvetec.srh.shangronghui.common.UserConstant;

import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormCreateActivityTest {

    private FormCreateActivity activity;
    private View form;

    @Rule
    public final TestScreens.LoggedIn loggedIn = new TestScreens.LoggedIn();

    @Test
    public void eachFormSendsItsOrder() throws Exception {
        // the picked date goes out as local midnight in ms
        String start = "\"startTime\": " + new SimpleDateFormat("yyyy-MM-dd").parse("2026-06-01").getTime();
        open(1, R.id.form_hycb_layout);
        // Pick positions start at 0, but the values sent start at 1. City 1, type 2, duration 0,
        // scale 3 and price 4 go out as addr 2, type 3, duration 1, person 4 and price 5.
        pick(R.id.city_form, 1);
        pick(R.id.type_form, 2);
        date(R.id.time_form);
        pick(R.id.duration_form, 0);
        pick(R.id.guimo_form, 3);
        pick(R.id.price_form, 4);
        ((CheckBox) form.findViewById(R.id.check_hcyd)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.check_zsyd)).setChecked(true);
        // City position 1 is shown as 北京, and the picked date is shown as 6月1日.
        assertEquals("北京 6月1日", text(R.id.form_city_txtview) + " " + text(R.id.form_starttime_txtview));
        submitted("\"ordertype\": 1", "\"addr\": 2", "\"type\": 3", "\"duration\": 1", "\"person\": 4",
                "\"price\": 5", start, "\"checkHotelMores\": \"会场预定,住宿预定\"", "\"userId\": 12");

        open(2, R.id.form_hjly_layout);
        pick(R.id.city_form, 0);
        text(R.id.toaddr_form, "三亚");
        date(R.id.time_form);
        pick(R.id.duration_form, 1);
        pick(R.id.guimo_form, 1);
        pick(R.id.price_form, 1);
        // Scale position 1 goes out as person 2. This form has no type row, so no "type" field is
        // expected.
        submitted("\"ordertype\": 2", "\"addrend\": \"三亚\"", "\"person\": 2", start);

        open(3, R.id.form_tjly_layout);
        // City position 2 goes out as addr 3.
        pick(R.id.city_form, 2);
        text(R.id.toaddr_form, "青城山");
        date(R.id.time_form);
        pick(R.id.duration_form, 2);
        text(R.id.act_other_form, "需要教练");
        submitted("\"ordertype\": 3", "\"addr\": 3", "\"addrend\": \"青城山\"", "\"otherdesc\": \"需要教练\"");

        open(4, R.id.form_hdzl_layout);
        pick(R.id.city_form, 0);
        pick(R.id.type_form, 3);
        date(R.id.time_form);
        pick(R.id.duration_form, 0);
        pick(R.id.guimo_form, 0);
        pick(R.id.price_form, 0);
        assertEquals("开业庆典", text(R.id.form_type_txtview));
        submitted("\"ordertype\": 4", "\"type\": 4", "\"price\": 1");

        open(5, R.id.form_yczl_layout);
        pick(R.id.city_form, 0);
        pick(R.id.type_form, 1);
        // Car model position 6 goes out as usecarxh 7, type 1 as usecartype 2, and duration 1 as
        // usercarduration 2. The count is typed as the text "3" and sent as the number 3.
        pick(R.id.xinghao_form, 6);
        text(R.id.carsum_form, "3");
        date(R.id.starttime_form);
        pick(R.id.duration_form, 1);
        submitted("\"ordertype\": 5", "\"usecartype\": 2", "\"usecarxh\": 7", "\"usecarcount\": 3",
                "\"usercarduration\": 2", start);
    }

    @Test
    public void eachFormAsksForItsFirstMissingChoiceAndRejectsBadInput() throws Exception {
        open(1, R.id.form_hycb_layout);
        assertEquals("13800000012", text(R.id.form_phone_txtview));
        form.findViewById(R.id.phone_form).performClick();
        // Idling the main looper runs the work the click posted, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("绑定用户手机号码", ShadowToast.getTextOfLatestToast());
        // With nothing chosen, the hint names the city first. After the city is picked, the same
        // press names the type, which shows the order in which choices are checked.
        refused("请选择活动所在城市");
        pick(R.id.city_form, 0);
        refused("请选择活动类型");

        open(2, R.id.form_hjly_layout);
        pick(R.id.city_form, 0);
        refused("请选择会旅目的地");
        // Confirming the text dialog while it is empty shows a hint and leaves the dialog open.
        Dialog empty = tap(R.id.toaddr_form);
        empty.findViewById(R.id.submit_view).performClick();
        assertEquals("请输入变更内容", hint());
        assertTrue(empty.isShowing());

        open(3, R.id.form_tjly_layout);
        pick(R.id.city_form, 0);
        text(R.id.toaddr_form, "青城山");
        date(R.id.time_form);
        refused("请选择团建时长");

        open(4, R.id.form_hdzl_layout);
        pick(R.id.city_form, 0);
        pick(R.id.type_form, 0);
        date(R.id.time_form);
        pick(R.id.duration_form, 0);
        pick(R.id.guimo_form, 0);
        refused("请选择活动预算");

        open(5, R.id.form_yczl_layout);
        pick(R.id.city_form, 0);
        pick(R.id.type_form, 0);
        pick(R.id.xinghao_form, 0);
        // An eleven-digit count is rejected when it is entered, so the count stays unset and the
        // next submit asks for it.
        text(R.id.carsum_form, "99999999999");
        assertEquals("请填写正确的用车数量", hint());
        refused("请选择用车数量");
    }

    @Test
    public void anOrderTheServerRefusesLeavesTheFormOpen() throws Exception {
        // Setting the user id to 99 makes the order go out under that id, and the test expects the
        // stub to refuse it with 服务器繁忙.
        UserConstant.userInfo.id = 99;
        open(3, R.id.form_tjly_layout);
        pick(R.id.city_form, 0);
        text(R.id.toaddr_form, "峨眉山");
        date(R.id.time_form);
        pick(R.id.duration_form, 0);
        form.findViewById(R.id.submit_button).performClick();
        StubServer.waitFor(() -> "服务器繁忙，请稍后尝试".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the activity keeps running and the destination that was entered is
        // still shown.
        assertTrue(!activity.isFinishing());
        assertEquals("峨眉山", text(R.id.form_toaddr_txtview));
    }

    private void refused(String missing) {
        form.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(missing, hint());
    }

    /**
     * Asserting that the layout is visible makes a wrong index fail here, not at a later
     * findViewById.
     */
    private void open(int serverIndex, int formId) {
        Intent intent = new Intent().putExtra("server_index", serverIndex);
        activity = Robolectric.buildActivity(FormCreateActivity.class, intent).setup().get();
        form = activity.findViewById(formId);
        assertEquals(View.VISIBLE, form.getVisibility());
    }

    private Dialog tap(int rowId) {
        form.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private void pick(int rowId, int position) {
        RecyclerView list = tap(rowId).findViewById(R.id.recyclerView);
        // The dialog's list has no size until it is measured and laid out, and until then
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * DatePicker months start at 0, so month 5 is June and the date set is 2026-06-01, which
     * matches start in eachFormSendsItsOrder.
     */
    private void date(int rowId) {
        ((DatePicker) tap(rowId).findViewById(R.id.date_picker)).updateDate(2026, 5, 1);
    }

    private void text(int rowId, String content) {
        Dialog dialog = tap(rowId);
        ((EditText) dialog.findViewById(R.id.eidt_txt_view)).setText(content);
        // Confirming the dialog stores the typed text in the form row.
        dialog.findViewById(R.id.submit_view).performClick();
    }

    private void submitted(String... sent) throws Exception {
        form.findViewById(R.id.submit_button).performClick();
        // The success dialog appears only after the server has answered, so waiting for it also
        // means the order line is already in the log.
        StubServer.waitFor(() -> activity.isShowDialog());
        String log = StubServer.log();
        // Cutting from the last "ordercreate" keeps orders sent earlier in the same test from
        // matching. The line must end in a newline, because indexOf returning -1 would make
        // substring throw.
        String line = log.substring(log.lastIndexOf("ordercreate"));
        line = line.substring(0, line.indexOf('\n'));
        for (String field : sent) {
            // The whole line is passed as the failure message, so a failed assertion shows
            // everything that was sent.
            assertTrue(line, line.contains(field));
        }
        assertEquals("下单成功，30分钟内响应", hint());
        // Confirming the success dialog finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_view).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * This one-argument text reads a view of the current form, while the two-argument text writes
     * through a dialog.
     */
    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
