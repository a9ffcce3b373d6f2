/*
 * Shows a DatePicker in a bottom sheet, preset to a given date or to today, and reports the picked
 * date. The Builder takes a 1-based month and converts it for the picker. In initView() it binds
 * an OnDateChangedListener. On the first change, that listener passes the year, 1-based month, day
 * and a millisecond timestamp to the dialog's DialogItemListener, then dismisses. create() sizes
 * the window to full width and 70% of screen height.
 */
package com.lanvetec.srh.shangronghui.ui.activities.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeDialog extends Dialog {
    private DialogItemListener dialogItemListener;

    private TimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
    }

    public interface DialogItemListener {
        void clickListener(int year, int month, int day, long time);
    }

    public static class Builder {
        private View.OnClickListener mButtonClickListener;
        private Context mContext;
        private TimeDialog mDialog;
        private View mLayout;
        private int mYear;
        private int mMonth;
        private int mDay;
        private long mTimeStamp;

        /**
         * month is 1-based, e.g. 3 stores 2 as DatePicker expects. Passing 0 for the year, month
         * or day makes initView() fall back to today.
         */
        public Builder(Context context, int year, int month, int day, long time) {
            mYear = year;
            mMonth = month - 1;
            mDay = day;
            mTimeStamp = time;
            mContext = context;
            mDialog = new TimeDialog(context, R.style.dialog_translate);
            //获取布局视图
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_time_view, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initView();
            initListener(mLayout);
        }

        public TimeDialog create(final Context context) {
            mContext = context;
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.height = (int) (Utils.getScreenHeight(context) * 0.7);
            lp.width = Utils.getScreenWidth(context); // 宽度
            lp.gravity = Gravity.BOTTOM;
            mDialog.getWindow().setAttributes(lp);
            return mDialog;
        }

        private void initView() {
            DatePicker datePicker = (DatePicker) mLayout.findViewById(R.id.date_picker);
            Calendar calendar = Calendar.getInstance();
            // 未传入日期时默认今天（mMonth 从0开始，0 为一月）
            if (mYear == 0 || mMonth < 0 || mDay == 0) {
                // All three fields are replaced together, so a partly given date (e.g. only the
                // day is 0) discards the given year and month too.
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                mTimeStamp = 0;
            }

            datePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker's month is 0-based, so it is shifted back to 1-based before
                    // reporting.
                    int month = monthOfYear + 1;
                    if (null != mDialog.dialogItemListener) {
                        String str = year + "-" + month + "-" + dayOfMonth;
                        mDialog.dialogItemListener.clickListener(year, month, dayOfMonth, dateToStamp(str));
                    }
                    // Dismisses on every date change, so the first scroll or tap in the picker
                    // closes the dialog, whether or not a listener is set.
                    mDialog.dismiss();
                }
            });
        }

        /**
         * Parses a year-month-day string in the default time zone and returns milliseconds since
         * the epoch for midnight of that day. The numeric fields accept single digits, so a month
         * of 3 and a day of 7 parse without padding.
         */
        private long dateToStamp(String s) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = simpleDateFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date.getTime();
        }


        //监听器
        private void initListener(View contentView) {
        }

    }
}
