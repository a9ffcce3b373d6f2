/*
 * Shows a bottom sheet that offers two phone calls: one to the shop number passed in, and one to a
 * number written in the code. The Builder constructor inflates the layout, shows the shop number
 * and wires the buttons. create then makes the dialog cancelable and sizes its window to the full
 * screen width and 210 dp high, pinned to the bottom. Choosing the shop call first reports a click
 * for otherId through MaiDianHttpManager and then dials.
 */
package com.lanvetec.srh.shangronghui.ui.activities.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.http.managers.MaiDianHttpManager;
import com.lanvetec.srh.shangronghui.utils.Utils;

public class CallShopPhoneDialog extends Dialog {
    /**
     * Private, so instances come only from the Builder.
     */
    private CallShopPhoneDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {

        private CallShopPhoneDialog mDialog;
        private View mLayout;


        private String phone;
        private long otherId;

        private View.OnClickListener mButtonClickListener;

        /**
         * All view setup happens here, before create. The phone number is shown behind a fixed
         * label prefix and is also kept, together with otherId, for the click handlers.
         */
        public Builder(Context context,long otherId,String phone) {

            mDialog = new CallShopPhoneDialog(context, R.style.dialog_translate);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_callshop_phone_view, null, false);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.otherId=otherId;
            this.phone=phone;
            TextView shopPhoneView = (TextView) mLayout.findViewById(R.id.shop_phone);
            shopPhoneView.setText("商家："+phone);
            initListener(mLayout);
        }

        /**
         * Call after the constructor. This overwrites the window attributes so the sheet spans the
         * current screen width at 210 dp converted to pixels by Utils.dip2px, anchored with bottom
         * gravity.
         */
        public CallShopPhoneDialog create(Context context) {
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);

            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.height = Utils.dip2px(context, 210);
            lp.width = Utils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            mDialog.getWindow().setAttributes(lp);
            return mDialog;
        }

        private void initListener(View contentView) {
            contentView.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            contentView.findViewById(R.id.call_shop_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order: dismiss, report the click for otherId with null as the last argument,
                    // then dial the shop number the Builder holds.
                    mDialog.dismiss();
                    MaiDianHttpManager.getInstance().pushOtherClick(mDialog.getContext(),otherId,null);

                    Utils.callPhone(mDialog.getContext(),phone);

                }
            });

            contentView.findViewById(R.id.call_company_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second option dials the number fixed in code and sends no click report.
                    mDialog.dismiss();
                    Utils.callPhone(mDialog.getContext(),"000-55501234");
                }
            });
        }
    }

}
