/*
 * Shows an activity-booking form whose fields are filled through pop-up pickers, then validates
 * the choices and sends them as an order request. Each picker's callback stores the chosen
 * position (or the date and timestamp) in a field and restyles that field's label. submit() reads
 * those fields, stops at the first one still at zero with a hint, and otherwise builds a parameter
 * map for OrderHttpManager.orderCreatePhone. On a success code it posts an EventBus message and
 * shows a dialog that closes the host screen. Every cast assumes the host Context is a
 * BaseActivity.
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
import com.lanvetec.srh.shangronghui.common.GateConstant;
import com.lanvetec.srh.shangronghui.common.MessageWrap;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.OrderHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.CityDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.DurationDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.GuiMoDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.PriceDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.TimeDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.TypeDialog;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class FormHdzlView extends FrameLayout {


    private Context mContext;


    /**
     * Selected picker positions; zero means nothing has been chosen yet, and submit() relies on
     * that.
     */
    private int cityId;

    private int typeId;

    private int startId;

    private int durationId;

    private int personId;

    private int priceId;

    private TextView mFormCityTxtView;
    private TextView mFormTypeTxtView;
    private TextView mFormStartTxtView;
    private TextView mFormDurationTxtView;
    private TextView mFormPhoneTxtView;
    private TextView mFormPersonTxtView;
    private TextView mFormPriceTxtView;

    /**
     * Last date picked, passed back into TimeDialog so it reopens on the previous selection.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Start time from TimeDialog; zero until a date is picked, and submit() checks that.
     */
    private long mTimeStamp;


    public FormHdzlView(Context context) {
        super(context);
        init(context);
    }

    public FormHdzlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Sets mContext before inflating because initView and initListener both use the inflated
     * child, and the pickers later read mContext.
     */
    private void init(Context context) {
        mContext = context;
        // With a null root the layout's own root params are dropped, so addView gives the child
        // FrameLayout's default match-parent size.
        View childView = LayoutInflater.from(mContext).inflate(R.layout.item_form_hdzl, null);
        addView(childView);

        initView(childView);
        initListener(childView);

    }

    private void initView(View childView) {
        mFormCityTxtView = childView.findViewById(R.id.form_city_txtview);
        mFormTypeTxtView = childView.findViewById(R.id.form_type_txtview);
        mFormStartTxtView = childView.findViewById(R.id.form_starttime_txtview);
        mFormDurationTxtView = childView.findViewById(R.id.form_duration_txtview);
        mFormPhoneTxtView = childView.findViewById(R.id.form_phone_txtview);
        mFormPersonTxtView = childView.findViewById(R.id.form_person_txtview);
        mFormPriceTxtView = childView.findViewById(R.id.form_price_txtview);

        // Fills in the phone label only for a logged-in user; otherwise it keeps the layout's
        // text.
        if (UserConstant.isLogin()) {
            mFormPhoneTxtView.setText(UserConstant.userInfo.phone);
        }
    }

    /**
     * Routes every tappable row and the submit button to the one shared listener, which tells them
     * apart by view id.
     */
    private void initListener(View childView) {
        childView.findViewById(R.id.submit_button).setOnClickListener(mClickListener);
        childView.findViewById(R.id.city_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.time_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.type_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.phone_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.duration_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.guimo_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.price_form).setOnClickListener(mClickListener);
    }

    /**
     * Each id maps to exactly one action, and an id not listed does nothing.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.city_form:
                    showCityDialog();
                    break;
                case R.id.time_form:
                    showTimeDialog();
                    break;
                case R.id.type_form:
                    showTypeDialog();
                    break;
                case R.id.phone_form:
                    showPhoneDialog();
                    break;
                case R.id.duration_form:
                    showDurationDialog();
                    break;
                case R.id.guimo_form:
                    showGuimoDialog();
                    break;
                case R.id.price_form:
                    showPriceDialog();
                    break;
                case R.id.submit_button:
                    submit();
                    break;
            }
        }
    };

    /**
     * The checks run in a fixed order (city, type, start time, duration, scale, budget), so only
     * the first missing field is reported. For example, with city and type chosen but no date, the
     * start-time hint appears.
     */
    private void submit() {
        if (cityId == 0) {
            ((BaseActivity) getContext()).showHintDialog("请选择活动所在城市", null);
        } else if (typeId == 0) {
            ((BaseActivity) getContext()).showHintDialog("请选择活动类型", null);
        } else if (mTimeStamp == 0) {
            ((BaseActivity) getContext()).showHintDialog("请选择活动开始时间", null);
        } else if (durationId == 0) {
            ((BaseActivity) getContext()).showHintDialog("请选择活动时长", null);
        } else if (personId == 0) {
            ((BaseActivity) getContext()).showHintDialog("请选择活动规模", null);
        } else if (priceId == 0) {
            ((BaseActivity) getContext()).showHintDialog("请选择活动预算", null);
        } else {
            // The selected ids go into the map as picker positions, and the start time as the raw
            // timestamp from TimeDialog.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("ordertype", 4);
            hashMap.put("addr", cityId);
            hashMap.put("duration", durationId);                   //预定时长ID
            hashMap.put("type", typeId);
            hashMap.put("person", personId);

            hashMap.put("price", priceId);

            hashMap.put("startTime", mTimeStamp);
            // The selected extra services are sent as a single comma-separated string built by
            // getCheckBoxs.
            hashMap.put("checkHotelMores", getCheckBoxs());
            // Reads the user id and phone from UserConstant.userInfo with no login check here.
            hashMap.put("userId", UserConstant.userInfo.id);         //用户ID
            hashMap.put("userPhone", UserConstant.userInfo.phone);         //用户电话
            hashMap.put("more", 0);
            hashMap.put("other", 0);
            hashMap.put("status", 1);

            hashMap.put("source", 3);       //订单来源
            hashMap.put("checkHotelNames", "");
            hashMap.put("checkHotelIds", "");

            ((BaseActivity) getContext()).showProgress();
            // Shows progress first, then lets the callback hide it on both the success path and
            // the failure path.
            OrderHttpManager.getInstance().orderCreatePhone(getContext(), hashMap, new HttpCallBack() {
                @Override
                public void onSuccess(Object object) {
                    ((BaseActivity) getContext()).dismissProgress();
                    // Parses the response body from its string form before switching to the UI
                    // thread, and the code check below runs on that thread.
                    final HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess((String.valueOf(object)));
                    ((BaseActivity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only HTTP_REQUEST_SUCCESS counts as a created order; any other code
                            // shows a busy-server toast and leaves the form as it is.
                            if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {

                                orderCreateSuccess();
                            } else {
                                ((BaseActivity) getContext()).showToast("服务器繁忙，请稍后尝试");
                            }

                        }
                    });
                }

                // The failure path hides the progress indicator and shows a network toast on the
                // UI thread, and the form keeps its values so it can be sent again.
                @Override
                public void onFail(int code) {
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
    }

    /**
     * Posts a MessageWrap event so subscribers elsewhere learn the order was placed, then closes
     * the activity whether the dialog is confirmed or cancelled.
     */
    private void orderCreateSuccess() {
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
     * 获取多选框值
     */
    private String getCheckBoxs() {
        // Builds the string in a fixed checkbox order, putting a comma after each checked label.
        // Two checked boxes give "A,B,", and the trim below turns that into "A,B"; with none
        // checked, the empty string is returned.
        String result = "";
        // findViewById on this FrameLayout searches its descendants, which include the inflated
        // form.
        if (((CheckBox) findViewById(R.id.check_hcyd)).isChecked()) {
            result += "会场预定,";
        }
        if (((CheckBox) findViewById(R.id.check_yxcy)).isChecked()) {
            result += "宴席餐饮,";
        }
        if (((CheckBox) findViewById(R.id.check_wlzz)).isChecked()) {
            result += "物料制作,";
        }
        if (((CheckBox) findViewById(R.id.check_zsyd)).isChecked()) {
            result += "住宿预定,";
        }
        if (((CheckBox) findViewById(R.id.check_cljs)).isChecked()) {
            result += "车辆接送,";
        }
        if (((CheckBox) findViewById(R.id.check_gdfw)).isChecked()) {
            result += "更多服务,";
        }
        // Removes the single trailing comma, but only when something was appended, so the
        // substring never runs on an empty string.
        if (!Utils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }


    /**
     * Creates a new dialog on every tap; the listener overwrites cityId and the label each time a
     * choice is made.
     */
    private void showCityDialog() {
        CityDialog dialog = new CityDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new CityDialog.DialogItemListener() {
            @Override
            public void clickListener(int position, String content) {
                // Stores the list position itself as the city id sent to the server.
                cityId = position;

                mFormCityTxtView.setText(content);
                // Switches the label from its placeholder style to the selected style, as every
                // picker callback in this view does.
                mFormCityTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormCityTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    private void showTypeDialog() {
        // Type choices come from GateConstant.TYPE_ACT_DATAS, and the position within that list
        // becomes typeId.
        TypeDialog dialog = new TypeDialog.Builder(mContext, GateConstant.TYPE_ACT_DATAS).create(mContext);
        dialog.setDialogListener(new TypeDialog.DialogItemListener() {
            @Override
            public void clickListener(int position, String content) {
                typeId = position;

                mFormTypeTxtView.setText(content);
                mFormTypeTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormTypeTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    private void showDurationDialog() {
        DurationDialog dialog = new DurationDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new DurationDialog.DialogItemListener() {
            @Override
            public void clickListener(int position, String content) {
                durationId = position;

                mFormDurationTxtView.setText(content);
                mFormDurationTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormDurationTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });

        dialog.show();
    }

    private void showTimeDialog() {
        // Passes in the previous year, month, day and timestamp; before the first pick they are
        // all zero.
        TimeDialog dialog = new TimeDialog.Builder(mContext, mYear, mMonth, mDay, mTimeStamp).create(mContext);
        dialog.setDialogListener(new TimeDialog.DialogItemListener() {
            @Override
            public void clickListener(int year, int month, int day, long time) {
                mYear = year;
                mMonth = month;
                mDay = day;
                mTimeStamp = time;

                // The label shows only month and day, while the full timestamp is what gets
                // submitted.
                mFormStartTxtView.setText(month + "月" + day + "日");
                mFormStartTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormStartTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    private void showGuimoDialog() {
        GuiMoDialog dialog = new GuiMoDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new GuiMoDialog.DialogItemListener() {
            @Override
            public void clickListener(int position, String content) {
                // The scale picker's position is stored as personId and sent under the "person"
                // key.
                personId = position;
                mFormPersonTxtView.setText(content);
                mFormPersonTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormPersonTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    private void showPriceDialog() {
        PriceDialog dialog = new PriceDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new PriceDialog.DialogItemListener() {
            @Override
            public void clickListener(int position, String content) {
                // The budget picker's position is stored as priceId and sent under the "price"
                // key.
                priceId = position;
                mFormPriceTxtView.setText(content);
                mFormPriceTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormPriceTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    /**
     * Only shows a toast; the phone label is never changed here, and submit sends the phone from
     * UserConstant.
     */
    private void showPhoneDialog() {
        ((BaseActivity) mContext).showToast("绑定用户手机号码");
    }

}
