/*
 * Collects an event order through a set of picker dialogs, checks it and sends it as an
 * order-creation request. init inflates the layout, caches the text views and routes every
 * clickable row to one shared listener. Each dialog callback stores the chosen id in a field and
 * restyles its row, and submit later reads those fields together with the ticked checkboxes. On a
 * success code the order is broadcast over EventBus and the hosting activity is finished. The
 * context must be a BaseActivity, because hint dialogs, progress and toasts are all reached
 * through casts to it.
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

public class FormHycbView extends FrameLayout {
    private Context mContext;
    /**
     * Ids returned by the picker dialogs; 0 means nothing has been chosen yet, which submit treats
     * as a missing field.
     */
    private int cityId,typeId,durationId,personId,priceId,startId;
    private TextView mFormCityTxtView, mFormTypeTxtView,mFormStartTxtView, mFormDurationTxtView, mFormPersonTxtView, mFormPriceTxtView, mFormPhoneTxtView;
    /**
     * Last date chosen in the time dialog, handed back to it on the next open; mTimeStamp stays 0
     * until a start time is picked, and submit checks that.
     */
    private int mYear, mMonth, mDay ;
    private long mTimeStamp;


    public FormHycbView(Context context) {
        super(context);
        init(context);
    }
    /**
     * Both constructors go through init, so views created in code and views inflated from XML get
     * the same children and listeners.
     */
    public FormHycbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext=context;
        // With a null root, the item layout's own layout parameters are not applied, and addView
        // gives the child FrameLayout's default parameters instead.
        View childView= LayoutInflater.from(mContext).inflate(R.layout.item_form_hycb,null);
        addView(childView);
        initView(childView);
        initListener(childView);
    }
    private void initView(View childView){
        mFormCityTxtView = (TextView) childView.findViewById(R.id.form_city_txtview);
        mFormTypeTxtView = (TextView) childView.findViewById(R.id.form_type_txtview);
        mFormStartTxtView = (TextView) childView.findViewById(R.id.form_starttime_txtview);
        mFormDurationTxtView = (TextView) childView.findViewById(R.id.form_duration_txtview);
        mFormPersonTxtView = (TextView) childView.findViewById(R.id.form_person_txtview);
        mFormPriceTxtView = (TextView) childView.findViewById(R.id.form_price_txtview);
        mFormPhoneTxtView = (TextView) childView.findViewById(R.id.form_phone_txtview);
        // The phone row is filled from the stored user info only after login; otherwise it keeps
        // whatever text the layout sets.
        if(UserConstant.isLogin()){
            mFormPhoneTxtView.setText(UserConstant.userInfo.phone);
        }
    }

    /**
     * Every row shares mClickListener, which dispatches on the clicked view's id.
     */
    private void initListener(View childView) {
        childView.findViewById(R.id.submit_button).setOnClickListener(mClickListener);
        childView.findViewById(R.id.city_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.time_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.guimo_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.price_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.type_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.phone_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.duration_form).setOnClickListener(mClickListener);
    }

    /**
     * Checks run in the order city, type, start time, duration, scale and budget; the first
     * missing one shows a hint dialog and stops, so the user sees one message at a time. The
     * checkboxes are optional.
     */
    private void submit() {
        if(cityId==0){
            ((BaseActivity)getContext()).showHintDialog("请选择活动所在城市",null);
            return;
        }
        if(typeId==0){
            ((BaseActivity)getContext()).showHintDialog("请选择活动类型",null);
            return;
        }
        if(mTimeStamp==0){
            ((BaseActivity)getContext()).showHintDialog("请选择活动开始时间",null);
            return;
        }
        if(durationId==0){
            ((BaseActivity)getContext()).showHintDialog("请选择活动时长",null);
            return;
        }
        if(personId==0){
            ((BaseActivity)getContext()).showHintDialog("请选择活动规模",null);
            return;
        }
        if(priceId==0){
            ((BaseActivity)getContext()).showHintDialog("请选择活动预算",null);
            return;
        }
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("ordertype",1);
        hashMap.put("addr",cityId);
        hashMap.put("duration",durationId);
        hashMap.put("type",typeId);
        hashMap.put("person",personId);
        hashMap.put("price",priceId);
        hashMap.put("startTime",mTimeStamp);
        // Comma-joined labels of the ticked service boxes, or an empty string when none is ticked.
        hashMap.put("checkHotelMores",getCheckBoxs());
        //以下字段默认
        hashMap.put("userId", UserConstant.userInfo.id);
        hashMap.put("userPhone", UserConstant.userInfo.phone);
        hashMap.put("more",0);
        hashMap.put("other",0);
        hashMap.put("status",1);
        hashMap.put("source",3);
        hashMap.put("checkHotelNames","");
        hashMap.put("checkHotelIds","");
        ((BaseActivity)getContext()).showProgress();
        OrderHttpManager.getInstance().orderCreatePhone(getContext(), hashMap, new HttpCallBack() {
            @Override
            public void onSuccess(Object jsonStr) {
                ((BaseActivity)getContext()).dismissProgress();
                // The payload is turned into a string and parsed; only a code equal to
                // HTTP_REQUEST_SUCCESS counts as a created order, and any other code shows a
                // "server busy, try later" toast.
                final HttpResultJsonObjBean objBean = HttpRequestManager
                        .getRequestDataJObjSuccess(String.valueOf(jsonStr));
                ((BaseActivity)getContext()).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (objBean.code==HttpConstant.HTTP_REQUEST_SUCCESS) {
                            orderCreateSuccess();
                        }
                        else{
                            ((BaseActivity)getContext()).showToast("服务器繁忙，请稍后尝试");
                        }
                    }

                });

            }

            @Override
            public void onFail(int requestCode) {
                ((BaseActivity)getContext()).runOnUiThread(new Runnable() {
                    public void run() {
                        ((BaseActivity)getContext()).dismissProgress();
                        ((BaseActivity)getContext()).showToast("网络异常，请稍后尝试");
                    }
                });
            }
        });
    }

    private void orderCreateSuccess() {
        // The message is posted before the confirmation dialog appears, so subscribers hear of the
        // order at once. Confirm and cancel both finish the activity, so the form cannot be
        // submitted again after a success.
        EventBus.getDefault().post(MessageWrap.getInstance("下单成功"));
        ((BaseActivity)getContext()).showHintDialog("下单成功，30分钟内响应", new CustomDialogBusiness.OnCheckListener() {
            @Override
            public void clickConfirm(Object data) {
                ((BaseActivity)getContext()).finish();
            }

            @Override
            public void clickCancel() {
                ((BaseActivity)getContext()).finish();

            }
        });
    }

    /**
     * Each ticked box appends its label and a comma, in a fixed order, and the trailing comma is
     * cut at the end; ticking the first and fourth boxes gives "会场预定,住宿预定". With no box ticked,
     * substring(0, -1) would throw, so an empty string has to take the first branch.
     */
    private String getCheckBoxs() {
        String str="";
        // findViewById on this FrameLayout searches its descendants, so it reaches the checkboxes
        // inside the inflated child.
        if(((CheckBox)findViewById(R.id.check_hcyd)).isChecked()){
            str=str+"会场预定,";
        }
        if(((CheckBox)findViewById(R.id.check_yxcy)).isChecked()){
            str=str+"宴席餐饮,";
        }
        if(((CheckBox)findViewById(R.id.check_wlzz)).isChecked()){
            str=str+"物料制作,";
        }
        if(((CheckBox)findViewById(R.id.check_zsyd)).isChecked()){
            str=str+"住宿预定,";
        }
        if(((CheckBox)findViewById(R.id.check_cljs)).isChecked()){
            str=str+"车辆接送,";
        }
        if(((CheckBox)findViewById(R.id.check_gdfw)).isChecked()){
            str=str+"更多服务,";
        }
        str= Utils.isEmpty(str) ?"" :str.substring(0,str.length()-1);
        return str;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // There is no default branch; clicks from any other id do nothing.
            switch (v.getId()) {
                case R.id.submit_button:
                    submit();
                    break;
                case R.id.city_form:
                    showCityDialog();
                    break;
                case R.id.time_form:
                    showTimeDialog();
                    break;
                case R.id.guimo_form:
                    showGuimoDialog();
                    break;
                case R.id.price_form:
                    showPriceDialog();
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
            }
        }

    };

    /**
     * The pattern shared by the picker methods: build the dialog, store the returned id, show the
     * returned name, and turn the text blue and bold to mark it as chosen.
     */
    private void showCityDialog() {
        CityDialog dialog = new CityDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new CityDialog.DialogItemListener() {
            @Override
            public void clickListener(int dataId,String name) {
                cityId=dataId;
                mFormCityTxtView.setText(name);
                mFormCityTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormCityTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    private void showGuimoDialog() {
        // The returned id becomes personId, which submit sends as "person".
        GuiMoDialog dialog = new GuiMoDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new GuiMoDialog.DialogItemListener() {
            @Override
            public void clickListener(int dataId,String name) {
                personId=dataId;
                mFormPersonTxtView.setText(name);
                mFormPersonTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormPersonTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }
    private void showPriceDialog() {
        // The returned id becomes priceId, which submit sends as "price".
        PriceDialog dialog = new PriceDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new PriceDialog.DialogItemListener() {
            @Override
            public void clickListener(int dataId,String name) {
                priceId=dataId;
                mFormPriceTxtView.setText(name);
                mFormPriceTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormPriceTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    private void showTypeDialog() {
        // Unlike the other pickers, this dialog is built from the GateConstant.TYPE_DATAS list.
        TypeDialog dialog = new TypeDialog.Builder(mContext, GateConstant.TYPE_DATAS)
                .create(mContext);
        dialog.setDialogListener(new TypeDialog.DialogItemListener() {

            @Override
            public void clickListener(int dataId,String name) {
                typeId=dataId;
                mFormTypeTxtView.setText(name);
                mFormTypeTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormTypeTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    private void showDurationDialog(){
        // The returned id becomes durationId, which submit sends as "duration".
        DurationDialog dialog=new DurationDialog.Builder(mContext)
                .create(mContext);
        dialog.setDialogListener(new DurationDialog.DialogItemListener() {
            @Override
            public void clickListener(int dataId,String name) {
                durationId=dataId;
                mFormDurationTxtView.setText(name);
                mFormDurationTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormDurationTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    private void showTimeDialog() {
        // The previous year, month, day and timestamp are passed in so a reopened dialog starts
        // from the last choice; on the first open they are all 0.
        TimeDialog dialog = new TimeDialog.Builder(mContext, mYear, mMonth, mDay,mTimeStamp)
                .create(mContext);
        dialog.setDialogListener(new TimeDialog.DialogItemListener() {
            @Override
            public void clickListener(int mDialogYear, int mDialogMonth, int mDialogDay,long mDialogTimeStamp) {
                mYear=mDialogYear;
                mMonth=mDialogMonth;
                mDay=mDialogDay;
                mTimeStamp=mDialogTimeStamp;
                // Only month and day are shown; month 5 and day 12 give "5月12日". The year is kept
                // in mYear but not displayed.
                String startTimeStr=mMonth+"月"+mDay+"日";
                mFormStartTxtView.setText(startTimeStr);
                mFormStartTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormStartTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    /**
     * The phone row only shows a "bind user phone number" toast and never changes the number sent
     * with the order.
     */
    private void showPhoneDialog() {
        ((BaseActivity) mContext).showToast("绑定用户手机号码");
    }
}
