/*
 * Inflates a car-rental order form, lets the user fill each field through a picker or text dialog,
 * and submits the collected values as one order request. Each dialog callback writes an id or
 * timestamp into a field and restyles the matching TextView. submit() then reads those fields,
 * where 0 means not yet chosen, and rejects the order until all six are set. The request goes
 * through OrderHttpManager, and a success result posts an EventBus message and shows a hint that
 * closes the host screen. The view's context is cast to BaseActivity throughout, so it must be
 * hosted by one.
 */
package com.lanvetec.srh.shangronghui.view.formviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lanvetec.srh.shangronghui.ui.activities.dialog.TimeDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.TxtHintDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.TypeDialog;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 表单-用车租赁
 *
 */
public class FormYczlView extends FrameLayout {

    //Time
    private int mYear;
    /**
     * Last date picked in TimeDialog, all 0 until the first pick, handed back to the dialog on
     * every reopen.
     */
    private int mMonth;
    private int mDay;
    /**
     * 0 until a time is picked; submit() treats 0 as missing and otherwise sends it as startTime.
     */
    private long mTimeStamp;    // 出行时间戳
    //base data
    private int startId;
    /**
     * Ids delivered by the picker dialogs; each stays 0 until its dialog reports a choice, which
     * is the value submit() checks for.
     */
    private int cityId;
    private int typeId;
    private int carXingHaoId;
    /**
     * Parsed from typed text rather than chosen from a list, so any integer the user enters lands
     * here.
     */
    private int carSumId;//租赁车数量
    private int durationId;//出行时长

    //views
    private TextView mFormStartTxtView;
    private TextView mFormCityTxtView;
    private TextView mFormTypeTxtView;
    private TextView mFormCarXingHaoTxtView;
    private TextView mFormCarSumTxtView;
    private TextView mFormPhoneTxtView;
    private TextView mFormDurationTxtView;

    /**
     * The same context handed to the constructors; dialogs are built with it and showPhoneDialog
     * casts it to BaseActivity.
     */
    private Context mContext;

    /**
     * Both constructors run the same init, so a view created in code and one inflated from XML get
     * identical children and listeners.
     */
    public FormYczlView(Context context) {
        super(context);
        init(context);
    }

    public FormYczlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with a null root, so the layout's own root layout_ attributes are dropped and
        // addView applies FrameLayout's default params instead.
        View childView = LayoutInflater.from(mContext).inflate(R.layout.item_form_yczl, null);
        addView(childView);
        // Text views are bound before listeners are attached, so every click callback that writes
        // to them finds them set.
        initView(childView);
        initListener(childView);
    }

    private void initView(View childView) {
        mFormCityTxtView = (TextView) childView.findViewById(R.id.form_city_txtview);
        mFormTypeTxtView = (TextView) childView.findViewById(R.id.form_type_txtview);
        mFormStartTxtView = (TextView) childView.findViewById(R.id.form_starttime_txtview);
        mFormDurationTxtView = (TextView) childView.findViewById(R.id.form_duration_txtview);
        mFormCarXingHaoTxtView = (TextView) childView.findViewById(R.id.form_xinghao_txtview);
        mFormCarSumTxtView = (TextView) childView.findViewById(R.id.form_carsum_txtview);
        mFormPhoneTxtView = (TextView) childView.findViewById(R.id.form_phone_txtview);
        // The phone row is prefilled only for a logged-in user; otherwise it keeps whatever the
        // layout supplies.
        if (UserConstant.isLogin()) {
            mFormPhoneTxtView.setText(UserConstant.userInfo.phone);
        }
    }

    private void initListener(View childView) {
        // All eight rows share one listener, which dispatches by view id.
        childView.findViewById(R.id.submit_button).setOnClickListener(mClickListener);
        childView.findViewById(R.id.city_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.starttime_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.xinghao_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.carsum_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.type_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.phone_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.duration_form).setOnClickListener(mClickListener);
    }

    /**
     * 点击事件处理
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Any id outside these eight falls to default and does nothing.
            switch (view.getId()) {
                case R.id.carsum_form://用车数量
                    showCarSumDialog();
                    break;
                case R.id.city_form://用车地点
                    showCityDialog();
                    break;
                case R.id.duration_form://用车时长
                    showDurationDialog();
                    break;
                case R.id.phone_form://联系方式
                    showPhoneDialog();
                    break;
                case R.id.starttime_form://出行时间
                    showTimeDialog();
                    break;
                case R.id.type_form://租赁方式
                    showTypeDialog();
                    break;
                case R.id.xinghao_form://车型号
                    showCarTypeDialog();
                    break;
                case R.id.submit_button:
                    submit();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks run in a fixed order and stop at the first missing field; with both city and type
     * unset, only the city hint appears and no request is sent.
     */
    private void submit(){
        if(cityId == 0){
            ((BaseActivity)getContext()).showHintDialog("请选择用车所在城市",null);
            return;
        }

        if(typeId == 0){
            ((BaseActivity)getContext()).showHintDialog("请选择用车方式",null);
            return;
        }
        if(carXingHaoId == 0){
            ((BaseActivity)getContext()).showHintDialog("请选择用车型号",null);
            return;
        }
        if(carSumId == 0){
            ((BaseActivity)getContext()).showHintDialog("请选择用车数量",null);
            return;
        }
        // A time is counted as chosen only once TimeDialog has reported a nonzero timestamp.
        if(mTimeStamp == 0){
            ((BaseActivity)getContext()).showHintDialog("请选择用车时间",null);
            return;
        }if(durationId == 0){
            ((BaseActivity)getContext()).showHintDialog("请选择用车时长",null);
            return;
        }

        // Keys are the request's field names; the selected ids are sent as is, next to fixed
        // numeric and string values used for every order from this form.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ordertype", 5);
        hashMap.put("addr", cityId);
        hashMap.put("usercarduration", durationId);
        hashMap.put("usecartype", typeId);
        hashMap.put("usecarxh", carXingHaoId);
        hashMap.put("usecarcount", carSumId);
        hashMap.put("startTime", mTimeStamp);
        hashMap.put("checkHotelMores", getCheckBoxs());
        // Reads the user id and phone straight from UserConstant.userInfo.
        hashMap.put("userId", UserConstant.userInfo.id);

        hashMap.put("userPhone", UserConstant.userInfo.phone);
        hashMap.put("more", 0);
        hashMap.put("other", 0);
        hashMap.put("status", 1);
        hashMap.put("source", 3);
        hashMap.put("checkHotelNames", "");
        hashMap.put("checkHotelIds", "");

        ((BaseActivity)getContext()).showProgress();
        OrderHttpManager.getInstance().orderCreatePhone(getContext(), hashMap, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                ((BaseActivity)getContext()).dismissProgress();
                // The raw response is turned into a String and parsed; only a code equal to
                // HTTP_REQUEST_SUCCESS counts as a created order, and any other code gets the busy
                // toast.
                final HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                ((BaseActivity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                            orderCreateSuccess();
                        } else {
                            ((BaseActivity)getContext()).showToast("服务器繁忙，请稍后尝试");
                        }
                    }
                });
            }

            @Override
            public void onFail(int code) {
                ((BaseActivity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity)getContext()).dismissProgress();
                        ((BaseActivity)getContext()).showToast("网络异常，请稍后尝试");
                    }
                });
            }
        });
    }

    //订单创建成功
    private void orderCreateSuccess() {
        // The EventBus message goes out before the dialog opens, so subscribers hear of the order
        // whichever button is pressed.
        EventBus.getDefault().post(MessageWrap.getInstance("下单成功"));
        ((BaseActivity)getContext()).showHintDialog("下单成功，30分钟内响应", new CustomDialogBusiness.OnCheckListener() {
            // Confirm and cancel both finish the activity, so the form closes either way.
            @Override
            public void clickConfirm(Object confirmResult) {
                ((BaseActivity)getContext()).finish();
            }

            @Override
            public void clickCancel() {
                ((BaseActivity)getContext()).finish();
            }
        });
    }

    /**
     * Supplies the checkHotelMores entry of the order map.
     */
    private String getCheckBoxs(){
        return "";
    }

    private void showCityDialog() {
        // A new dialog is built on each click, so no dialog state carries over between opens.
        CityDialog dialog = new CityDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new CityDialog.DialogItemListener() {
            @Override
            public void clickListener(int id, String content) {
                // The id is what gets submitted; the text, highlight colour and bold face only
                // show that the row is filled.
                cityId = id;
                mFormCityTxtView.setText(content);
                mFormCityTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormCityTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    private void showCarSumDialog() {
        // The trailing true is a Builder flag whose meaning the Builder defines.
        TxtHintDialog dialog = new TxtHintDialog.Builder(mContext, "用车数量", "请填写用车数量(整量)",
                true).create(mContext);
        dialog.setDialogListener(new TxtHintDialog.DialogItemListener() {
            @Override
            public void clickListener(String content) {
                try{
                    // Text such as "3" gives carSumId = 3. Non-numeric or out-of-range text like
                    // "abc" throws, the catch shows a hint, and the previous count and label stay.
                    // "0" parses but still reads as unset in submit().
                    carSumId = Integer.parseInt(content);
                    mFormCarSumTxtView.setText(content);
                    mFormCarSumTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                    mFormCarSumTxtView.setTypeface(Typeface.DEFAULT_BOLD);
                }catch(Throwable e){
                    ((BaseActivity)getContext()).showHintDialog("请填写正确的用车数量",null);
                }
            }
        });
        dialog.show();
    }

    /**
     * 选择车的型号
     */
    private void showCarTypeDialog() {
        // The same TypeDialog serves both car model and rental type; only the data set passed in
        // differs, here TYPE_CAR_CX_DATAS.
        TypeDialog dialog = new TypeDialog.Builder(mContext, GateConstant.TYPE_CAR_CX_DATAS).create(mContext);
        dialog.setDialogListener(new TypeDialog.DialogItemListener() {
            @Override
            public void clickListener(int id, String content) {
                carXingHaoId = id;
                mFormCarXingHaoTxtView.setText(content);
                mFormCarXingHaoTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormCarXingHaoTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    /**
     * 选择用车方式
     */
    private void showTypeDialog() {
        // Fed TYPE_CAR_DATAS, and the chosen id goes to typeId instead of carXingHaoId.
        TypeDialog dialog = new TypeDialog.Builder(mContext, GateConstant.TYPE_CAR_DATAS).create(mContext);
        dialog.setDialogListener(new TypeDialog.DialogItemListener() {
            @Override
            public void clickListener(int id, String content) {
                typeId = id;
                mFormTypeTxtView.setText(content);
                mFormTypeTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormTypeTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    /**
     * 选择出行时长
     */
    private void showDurationDialog() {
        // The id the dialog reports becomes durationId and is sent as usercarduration.
        DurationDialog dialog = new DurationDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new DurationDialog.DialogItemListener() {
            @Override
            public void clickListener(int id, String content) {
                durationId = id;
                mFormDurationTxtView.setText(content);
                mFormDurationTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormDurationTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    /**
     * 选择时间
     */
    private void showTimeDialog() {
        // Passes back the previously picked date and timestamp (all zero before the first pick),
        // so each reopen receives the last choice.
        TimeDialog dialog = new TimeDialog.Builder(mContext, mYear, mMonth, mDay, mTimeStamp).create(mContext);
        dialog.setDialogListener(new TimeDialog.DialogItemListener() {
            @Override
            public void clickListener(int year, int month, int day, long timeStamp) {
                mYear = year;
                mMonth = month;
                mDay = day;
                mTimeStamp = timeStamp;
                // The label shows month and day exactly as delivered; month 3 and day 5 display as
                // "3月5日". The year is stored but not shown.
                mFormStartTxtView.setText(month + "月" + day + "日");
                mFormStartTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormStartTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    /**
     * 提示绑定用户手机号码
     */
    private void showPhoneDialog() {
        ((BaseActivity)mContext).showToast("绑定用户手机号码");
    }

}
