/*
 * Builds a form for booking a team outing: the user picks a departure city, destination, start
 * date and duration, can add extra requirements and service checkboxes, then submits an order over
 * HTTP. Each dialog callback stores its choice in a field and restyles the matching text view, and
 * submit() later reads those fields. Unset numeric choices keep Java's default 0 and unset strings
 * stay null, which is how submit() spots missing input. Every call that casts the context assumes
 * the view is hosted in a BaseActivity.
 */
package com.lanvetec.srh.shangronghui.view.formviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.MessageWrap;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.OrderHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.CityDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.DurationDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.TimeDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.TxtHintDialog;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class FormTjlyView extends FrameLayout {
    private Context mContext;
    /**
     * Last picked date, handed back to TimeDialog so it can open on the previous choice; all zero
     * before the first pick.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private long mTimeStamp;
    /**
     * Ids stay 0 until their dialog confirms a value, and submit() treats 0 as "not chosen".
     */
    private int durationId;
    private String toAddr;
    /**
     * Both strings stay null until the text dialog confirms; otherDesc is sent as-is, so an
     * untouched requirements field goes out as null.
     */
    private String otherDesc;
    private int typeId;
    private int cityId;
    private int startId;
    private TextView mFormCityTxtView;
    private TextView mFormToaddrTxtView;
    private TextView mFormStartTxtView;
    private TextView mFormDurationTxtView;
    private TextView mFormPersonTxtView;
    private TextView mFormPriceTxtView;
    private TextView mFormPhoneTxtView;
    private TextView mFormOtherTxtView;

    public FormTjlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FormTjlyView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The inflated layout is added before any lookups so that this.findViewById(), used by
        // getCheckBoxs(), can reach the checkboxes inside it.
        View childView = LayoutInflater.from(mContext).inflate(R.layout.item_form_tjly, null);
        addView(childView);
        initView(childView);
        initListener(childView);
    }

    private void initView(View childView) {
        mFormCityTxtView = (TextView) childView.findViewById(R.id.form_city_txtview);
        mFormToaddrTxtView = (TextView) childView.findViewById(R.id.form_toaddr_txtview);
        mFormStartTxtView = (TextView) childView.findViewById(R.id.form_starttime_txtview);
        mFormDurationTxtView = (TextView) childView.findViewById(R.id.form_duration_txtview);
        mFormPersonTxtView = (TextView) childView.findViewById(R.id.form_person_txtview);
        mFormPriceTxtView = (TextView) childView.findViewById(R.id.form_price_txtview);
        mFormPhoneTxtView = (TextView) childView.findViewById(R.id.form_phone_txtview);
        mFormOtherTxtView = (TextView) childView.findViewById(R.id.form_other_txtview);
        // The phone row is only prefilled for a logged-in user; otherwise it keeps whatever text
        // the layout defines.
        if (UserConstant.isLogin()) {
            mFormPhoneTxtView.setText(UserConstant.userInfo.phone);
        }
    }

    private void initListener(View childView) {
        childView.findViewById(R.id.submit_button).setOnClickListener(mClickListener);
        childView.findViewById(R.id.city_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.time_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.toaddr_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.phone_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.duration_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.act_other_form).setOnClickListener(mClickListener);
    }

    /**
     * A field initializer, so it is assigned before the constructor body calls init(), and the
     * listeners attached in initListener() are never null.
     */
    private View.OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toaddr_form row opens the destination text dialog through showToAddrDialog().
            switch (v.getId()) {
                case R.id.city_form:
                    showCityDialog();
                    break;
                case R.id.time_form:
                    showTimeDialog();
                    break;
                case R.id.duration_form:
                    showDurationDialog();
                    break;
                case R.id.phone_form:
                    showPhoneDialog();
                    break;
                case R.id.act_other_form:
                    showOtherDialog();
                    break;
                case R.id.submit_button:
                    submit();
                    break;
                case R.id.toaddr_form:
                    showToAddrDialog();
                    break;
            }
        }

    };

    /**
     * Checks run in a fixed order (city, destination, start time, duration) and stop at the first
     * missing one, so only one hint dialog is shown per tap.
     */
    private void submit() {
        if (cityId == 0) {
            ((BaseActivity) getContext()).showHintDialog("请选择团建出发地", null);
            return;
        }
        if (Utils.isEmpty(toAddr)) {
            ((BaseActivity) getContext()).showHintDialog("请选择团建目的地", null);
            return;
        }
        if (mTimeStamp == 0) {
            ((BaseActivity) getContext()).showHintDialog("请选择团建开始时间", null);
            return;
        }
        if (durationId == 0) {
            ((BaseActivity) getContext()).showHintDialog("请选择团建时长", null);
            return;
        }
        // Besides the user's choices, the map carries fixed values for order type, status, source
        // and the more/other flags, plus empty hotel name and id strings.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ordertype", 3);
        paramMap.put("addr", cityId);
        paramMap.put("addrend", toAddr);
        paramMap.put("duration", durationId);
        paramMap.put("startTime", mTimeStamp);
        // Selected extra services travel as one comma-separated string rather than a list.
        paramMap.put("checkHotelMores", getCheckBoxs());
        paramMap.put("otherdesc", otherDesc);
        paramMap.put("userId", UserConstant.userInfo.id);
        paramMap.put("userPhone", UserConstant.userInfo.phone);
        paramMap.put("more", 0);
        paramMap.put("other", 0);
        paramMap.put("status", 1);
        paramMap.put("source", 3);
        paramMap.put("checkHotelNames", "");
        paramMap.put("checkHotelIds", "");
        ((BaseActivity) getContext()).showProgress();
        OrderHttpManager.getInstance().orderCreatePhone(getContext(), paramMap, new HttpCallBack() {

            @Override
            public void onSuccess(Object data) {
                ((BaseActivity) getContext()).dismissProgress();
                // The response is parsed on the callback's thread; only the success check and its
                // UI work are posted to the UI thread.
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(data));
                ((BaseActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any response code other than the success constant is reported with a
                        // generic busy-server toast, without showing the server's message.
                        if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                            orderCreateSuccess();
                        } else {
                            ((BaseActivity) getContext()).showToast("服务器繁忙，请稍后尝试");
                        }
                    }
                });

            }

            @Override
            public void onFail(int errorNum) {
                ((BaseActivity) getContext()).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ((BaseActivity) getContext()).dismissProgress();
                        ((BaseActivity) getContext()).showToast("网络异常，请稍后尝试");
                    }
                });
            }
        });

    }

    /**
     * Appends the label of each checked box followed by a comma, then trims the last comma.
     * Example: if only the first and third boxes are checked, the string grows to "A,C," and is
     * returned as "A,C". With nothing checked it returns "".
     */
    private String getCheckBoxs() {
        String checkContent = "";
        CheckBox checkBox;
        //会场预定
        checkBox = (CheckBox) findViewById(R.id.check_hcyd);
        if (checkBox.isChecked()) {
            checkContent += "会场预定,";
        }
        //宴席餐饮
        checkBox = (CheckBox) findViewById(R.id.check_yxcy);
        if (checkBox.isChecked()) {
            checkContent += "宴席餐饮,";
        }
        //物料制作
        checkBox = (CheckBox) findViewById(R.id.check_wlzz);
        if (checkBox.isChecked()) {
            checkContent += "物料制作,";
        }
        //住宿预定
        checkBox = (CheckBox) findViewById(R.id.check_zsyd);
        if (checkBox.isChecked()) {
            checkContent += "住宿预定,";
        }
        //车辆接送
        checkBox = (CheckBox) findViewById(R.id.check_cljs);
        if (checkBox.isChecked()) {
            checkContent += "车辆接送,";
        }
        //更多服务
        checkBox = (CheckBox) findViewById(R.id.check_gdfw);
        if (checkBox.isChecked()) {
            checkContent += "更多服务,";
        }
        // The trim runs only when something was appended, so substring never sees length 0.
        if (!Utils.isEmpty(checkContent)) {
            checkContent = checkContent.substring(0, checkContent.length() - 1);
        }
        return checkContent;
    }

    private void orderCreateSuccess() {
        // The EventBus message is posted before the dialog opens, so subscribers learn of the new
        // order even if the user never closes the dialog.
        EventBus.getDefault().post(MessageWrap.getInstance("下单成功"));
        ((BaseActivity) getContext()).showHintDialog("下单成功，30分钟内响应", new CustomDialogBusiness.OnCheckListener() {
            @Override
            public void clickConfirm(Object object) {
                ((BaseActivity) getContext()).finish();
            }

            @Override
            public void clickCancel() {
                ((BaseActivity) getContext()).finish();
            }
        });
    }


    /**
     * Each tap builds a new dialog; picking again overwrites cityId and the label, so only the
     * latest choice is submitted.
     */
    private void showCityDialog() {
        CityDialog cityDialog = new CityDialog.Builder(mContext).create(mContext);
        cityDialog.setDialogListener(new CityDialog.DialogItemListener() {
            @Override
            public void clickListener(int cityId, String cityName) {
                FormTjlyView.this.cityId = cityId;
                mFormCityTxtView.setText(cityName);
                // The blue bold style marks a row as filled. The same pattern is repeated in every
                // dialog callback below.
                mFormCityTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormCityTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        cityDialog.show();
    }

    private void showToAddrDialog() {
        // The title and hint text describe the destination; the false flag is passed unchanged to
        // the dialog builder.
        TxtHintDialog toAddrDialog = new TxtHintDialog.Builder(mContext, "会旅目的地", "请填写会旅目的地", false).create(mContext);
        toAddrDialog.setDialogListener(new TxtHintDialog.DialogItemListener() {
            @Override
            public void clickListener(String txt) {
                toAddr = txt;
                mFormToaddrTxtView.setText(toAddr);
                mFormToaddrTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormToaddrTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        toAddrDialog.show();
    }

    private void showOtherDialog() {
        TxtHintDialog otherDialog = new TxtHintDialog.Builder(mContext, "活动要求", "您还有什么要求可以告诉我们", false).create(mContext);
        otherDialog.setDialogListener(new TxtHintDialog.DialogItemListener() {
            @Override
            public void clickListener(String txt) {
                // The description is stored and displayed as typed, with no length or emptiness
                // check.
                otherDesc = txt;
                mFormOtherTxtView.setText(txt);
                mFormOtherTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormOtherTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        otherDialog.show();
    }

    private void showDurationDialog() {
        DurationDialog durationDialog = new DurationDialog.Builder(mContext).create(mContext);
        durationDialog.setDialogListener(new DurationDialog.DialogItemListener() {
            @Override
            public void clickListener(int durationId, String durationName) {
                // The qualified name is needed because the callback parameter durationId shadows
                // the field.
                FormTjlyView.this.durationId = durationId;
                mFormDurationTxtView.setText(durationName);
                mFormDurationTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormDurationTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        durationDialog.show();
    }

    private void showTimeDialog() {
        // Passing the stored values lets the dialog reopen on the last selection; on first use it
        // receives zeros.
        TimeDialog timeDialog = new TimeDialog.Builder(mContext, mYear, mMonth, mDay, mTimeStamp).create(mContext);
        timeDialog.setDialogListener(new TimeDialog.DialogItemListener() {
            @Override
            public void clickListener(int year, int month, int day, long timeStamp) {
                mYear = year;
                mMonth = month;
                mDay = day;
                // mTimeStamp is what gets submitted, and the year, month and day fields only seed
                // the next dialog.
                mTimeStamp = timeStamp;
                // The label shows month and day only, e.g. month 5 and day 3 display as "5月3日";
                // the year is not shown.
                mFormStartTxtView.setText(month + "月" + day + "日");
                mFormStartTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormStartTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        timeDialog.show();
    }

    /**
     * This row only shows a toast and changes nothing; the phone number that is submitted always
     * comes from UserConstant.userInfo.
     */
    private void showPhoneDialog() {
        ((BaseActivity) mContext).showToast("绑定用户手机号码");
    }

}
