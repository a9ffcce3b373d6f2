/*
 * Tests CustomDialogBusiness through an anonymous subclass that supplies a content view, a confirm
 * event and a cancel hook, and tests CustomHintDialog with no listener. The subclass hook and the
 * listener both append to one list, so the tests can check which calls happened and in what order.
 * Confirm should pass the subclass's event to clickConfirm, and cancel should run the hook before
 * clickCancel. Each click should leave isShow false.
 */
package com.lanvetec.srh.shangronghui.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Every hint, confirm and permission dialog: confirm hands the subclass's event to the listener,
 * cancel runs the subclass's cancel and tells the listener; both close the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogBusinessTest {

    private Activity activity;
    /**
     * JUnit builds a new test instance for each method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Prefixing the confirm object shows which path ran and which event arrived.
     */
    private final CustomDialogBusiness.OnCheckListener listener = new CustomDialogBusiness.OnCheckListener() {
        @Override
        public void clickConfirm(Object object) {
            calls.add("confirm:" + object);
        }

        @Override
        public void clickCancel() {
            calls.add("cancel");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private CustomDialogBusiness newDialog() {
        // getView returns a bare TextView made from the inherited context field, and
        // getCancelEvent records into the same list as the listener.
        return new CustomDialogBusiness(activity) {
            @Override
            protected View getView() {
                return new TextView(context);
            }

            @Override
            protected Object getConfirmEvent() {
                return "同意";
            }

            @Override
            protected void getCancelEvent() {
                calls.add("cancelEvent");
            }
        };
    }

    @Test
    public void confirm_handsConfirmEventToListenerAndCloses() {
        CustomDialogBusiness dialog = newDialog();
        // texts set before the first show are the ones shown
        dialog.setTitle("授权提示");
        dialog.setConfirmTxt("同意");
        dialog.setCancelTxt("拒绝");
        dialog.setCheckListener(listener);
        dialog.show();
        // show must flip isShow to true before any click.
        assertTrue(dialog.isShow());
        assertEquals("授权提示", ((TextView) dialog.findViewById(R.id.dialog_title_view)).getText().toString());
        assertEquals("拒绝", ((TextView) dialog.findViewById(R.id.dialog_cancel_view)).getText().toString());

        dialog.findViewById(R.id.dialog_confirm_view).performClick();
        // Runs work the click posted to the main looper, so a deferred dismiss is done before
        // isShow is read.
        ShadowLooper.idleMainLooper();

        // Exactly one call is expected: confirm fires neither the cancel hook nor clickCancel.
        assertEquals(1, calls.size());
        assertEquals("confirm:同意", calls.get(0));
        assertFalse(dialog.isShow());
    }

    @Test
    public void cancel_runsCancelEventAndTellsListenerWithoutConfirm() {
        CustomDialogBusiness dialog = newDialog();
        dialog.setCheckListener(listener);
        dialog.show();

        dialog.findViewById(R.id.dialog_cancel_view).performClick();
        ShadowLooper.idleMainLooper();

        // The hook's entry comes before the listener's, and no confirm entry appears.
        assertEquals(2, calls.size());
        assertEquals("cancelEvent", calls.get(0));
        assertEquals("cancel", calls.get(1));
        assertFalse(dialog.isShow());
    }

    @Test
    public void hintDialog_showsDescAndClosesWithoutListener() {
        CustomHintDialog dialog = new CustomHintDialog(activity);
        dialog.setTitle("温馨提示");
        dialog.setDesc("请选择出发地");
        dialog.setConfirmTxt("确定");
        // With a null listener, the confirm click must still close the dialog without throwing.
        dialog.setCheckListener(null);
        dialog.show();
        // The description is expected as the first child of dialog_content_layout.
        TextView content = (TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.dialog_content_layout)).getChildAt(0);
        assertEquals("请选择出发地", content.getText().toString());

        // a shown dialog takes a new text at once (BaseActivity reuses its hint dialog)
        dialog.setDesc("请选择会旅目的地");
        assertEquals("请选择会旅目的地", content.getText().toString());

        dialog.findViewById(R.id.dialog_confirm_view).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShow());
    }
}
