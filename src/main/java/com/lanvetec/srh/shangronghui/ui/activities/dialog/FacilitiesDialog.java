/*
 * Shows a bottom sheet with a hotel's description, its opening and latest renovation dates, and
 * three facility groups, all taken from one ContentHotelBean. The Builder constructor inflates the
 * layout, copies the bean's values into the views and wires the close view. create makes the
 * dialog cancelable and sizes it to the screen width and 70% of the screen height at the bottom.
 * The data is copied once at build time, so later changes to the bean do not reach the dialog.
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
import com.lanvetec.srh.shangronghui.ui.activities.beans.ContentHotelBean;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.DfHotelFaciltiesLayout;

public class FacilitiesDialog extends Dialog {
    /**
     * Private, so dialogs are made only through the Builder.
     */
    private FacilitiesDialog(Context context, int theme) {
        super(context, theme);
    }


    public interface DialogItemListener {
        void clickListener(int position, String content);
    }

    private DialogItemListener dialogItemListener;

    public void setDialogListener(DialogItemListener dialogListener) {
        dialogItemListener = dialogListener;
    }

    public static class Builder {

        private FacilitiesDialog mDialog;
        private View mLayout;
        private Context mContext;

        private View.OnClickListener mButtonClickListener;

        /**
         * hotelBean must be non-null, because initView reads its fields directly.
         */
        public Builder(Context context, ContentHotelBean hotelBean) {
            mContext = context;
            mDialog = new FacilitiesDialog(context, R.style.dialog_translate);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_facilities_view, null, false);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            initView(hotelBean);
            initListener(mLayout);
        }

        /**
         * The height is 70% of the screen height, truncated: 1280 px gives 896 px. The width is
         * the full screen width.
         */
        public FacilitiesDialog create(Context context) {
            mContext = context;
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);

            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.height = (int) (Utils.getScreenHeight(context) * 0.7);
            lp.width = Utils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            mDialog.getWindow().setAttributes(lp);
            return mDialog;
        }

        /**
         * Fills each view once from the bean. There is no later refresh path, so showing another
         * hotel requires a new Builder.
         */
        private void initView(ContentHotelBean hotelBean) {
            TextView descView = (TextView) mLayout.findViewById(R.id.item_hotel_desc_view);
            descView.setText(hotelBean.desc);
            TextView kaiyeTime = (TextView) mLayout.findViewById(R.id.kysj_txt);
            // Both dates go through Utils.timeToStrYm and are prefixed with a fixed label.
            kaiyeTime.setText("开业时间：" + Utils.timeToStrYm(hotelBean.renovationStart));

            TextView zjzxTime = (TextView) mLayout.findViewById(R.id.zjzx_txt);
            zjzxTime.setText("最近装修：" + Utils.timeToStrYm(hotelBean.renovationUpdate));

            // Each DfHotelFaciltiesLayout receives one list from the bean: hotel services, meeting
            // services and dining, in that order.
            DfHotelFaciltiesLayout hotelSheShiLayout = (DfHotelFaciltiesLayout) mLayout.findViewById(R.id.factilit_hotel_sheshi);
            hotelSheShiLayout.setData(hotelBean.moreJdFw);

            DfHotelFaciltiesLayout meetSheShiLayout = (DfHotelFaciltiesLayout) mLayout.findViewById(R.id.factilit_huiyi_sheshi);
            meetSheShiLayout.setData(hotelBean.moreHyfw);

            DfHotelFaciltiesLayout eatSheShiLayout = (DfHotelFaciltiesLayout) mLayout.findViewById(R.id.factilit_hotel_canyin);
            eatSheShiLayout.setData(hotelBean.moreJdcy);


        }

        private void initListener(View contentView) {
            // Dismisses the sheet; nothing else runs on close.
            contentView.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

        }
    }

}
