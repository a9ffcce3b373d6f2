/*
 * Runs a meeting-trip order form. It inflates a layout into this FrameLayout, binds seven summary
 * TextViews and sends clicks on eight views through one shared listener. Each picker dialog stores
 * its chosen id or text in a field and restyles the matching TextView; a zero or empty field means
 * nothing has been chosen yet. submit() checks those fields in a fixed order, packs them with the
 * checked service labels into a parameter map and sends it through OrderHttpManager. The host
 * Context must be a BaseActivity, because hints, progress, toasts and finishing are all reached by
 * casting to it.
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
import com.lanvetec.srh.shangronghui.ui.activities.dialog.GuiMoDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.PriceDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.TimeDialog;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.TxtHintDialog;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.dialog.base.CustomDialogBusiness;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 会旅一行
 */
public class FormHjlyView extends FrameLayout {
    /**
     * Kept from the constructor and used to inflate the layout and build dialogs, while the submit
     * path casts getContext() instead; both refer to the same host.
     */
    private Context mContext;

    /**
     * The selected ids stay 0 until a dialog reports a choice, and submit() treats 0 as unset, so
     * a dialog item whose id is 0 would be rejected as missing.
     */
    private int cityId;//城市id
    private String toAddr;//目的地
    /**
     * Zero means no date has been picked. After a pick it is sent as the startTime parameter and
     * also handed back to TimeDialog when it reopens.
     */
    private long mTimeStamp;//出发时间 时间戳
    /**
     * mYear, mMonth and mDay are only stored to seed TimeDialog the next time it opens; the
     * request sends only mTimeStamp.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int personId;//会旅规模Id
    private int priceId;//预算价格id
    private int durationId;//会旅时长id


    private TextView mFormCityTxtView;
    private TextView mFormToAddrTxtView;
    private TextView mFormStartTxtView;
    private TextView mFormDurationTxtView;
    private TextView mFormPersonTxtView;
    private TextView mFormPriceTxtView;
    private TextView mFormPhoneTxtView;
    private int typeId;
    private int startId;

    public FormHjlyView(Context context) {
        super(context);
        init(context);
    }

    public FormHjlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors end here, so a view built from XML or from code gets the same child
     * layout, references and listeners.
     */
    private void init(Context context) {
        mContext = context;
        // The layout is inflated with no parent and then added as the single child, so every later
        // findViewById on this view or on childView searches that inflated tree.
        View childView = LayoutInflater.from(mContext).inflate(R.layout.item_form_hjly, null);

        this.addView(childView);

        initView(childView);
        initListener(childView);
    }

    private void initView(View childView) {
        mFormCityTxtView = (TextView) childView.findViewById(R.id.form_city_txtview);
        mFormToAddrTxtView = (TextView) childView.findViewById(R.id.form_toaddr_txtview);
        mFormStartTxtView = (TextView) childView.findViewById(R.id.form_starttime_txtview);
        mFormDurationTxtView = (TextView) childView.findViewById(R.id.form_duration_txtview);
        mFormPersonTxtView = (TextView) childView.findViewById(R.id.form_person_txtview);
        mFormPriceTxtView = (TextView) childView.findViewById(R.id.form_price_txtview);
        mFormPhoneTxtView = (TextView) childView.findViewById(R.id.form_phone_txtview);

        // The phone row is filled from the logged-in user's data; when no one is logged in it
        // keeps whatever text the layout gives it.
        if (UserConstant.isLogin()) {
            mFormPhoneTxtView.setText(UserConstant.userInfo.phone);
        }
    }

    /**
     * All eight clickable views share mClickListener, which tells them apart by view id.
     */
    private void initListener(View childView) {
        childView.findViewById(R.id.submit_button).setOnClickListener(mClickListener);
        childView.findViewById(R.id.city_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.time_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.guimo_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.price_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.toaddr_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.phone_form).setOnClickListener(mClickListener);
        childView.findViewById(R.id.duration_form).setOnClickListener(mClickListener);
    }


    /**
     * Field initializers run right after super() and before the constructor body, so this listener
     * already exists when init() attaches it.
     */
    private View.OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ids with no case here are ignored. Only the ids registered in initListener reach
            // this switch.
            switch (view.getId()) {
                case R.id.submit_button:
                    submit();//提交数据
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
                case R.id.toaddr_form:
                    showToAddrDialog();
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
     * 提交数据
     */
    private void submit() {
        // The checks run in on-screen order and stop at the first missing field, so the user sees
        // one hint at a time. For example, with city and destination set but no date, only the
        // start-time hint appears.
        if (cityId == 0) {
            ((BaseActivity)getContext()).showHintDialog("请选择出发地", null);
            return;
        }
        if (Utils.isEmpty(toAddr)) {
            ((BaseActivity)getContext()).showHintDialog("请选择会旅目的地", null);
            return;
        }
        if (mTimeStamp == 0) {
            ((BaseActivity)getContext()).showHintDialog("请选择出发时间", null);
            return;
        }
        if (durationId == 0) {
            ((BaseActivity)getContext()).showHintDialog("请选择会旅时长", null);
            return;
        }
        if (personId == 0) {
            ((BaseActivity)getContext()).showHintDialog("请选择会旅规模", null);
            return;
        }
        if (priceId == 0) {
            ((BaseActivity)getContext()).showHintDialog("请选择会旅预算", null);
            return;
        }
        // Besides the user's choices, the map carries fixed order type, status and source values
        // and empty hotel fields. The user's id and phone are read straight from
        // UserConstant.userInfo.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ordertype", 2);
        params.put("addr", cityId);
        params.put("duration", durationId);
        params.put("addrend", toAddr);
        params.put("person", personId);
        params.put("price", priceId);
        params.put("startTime", mTimeStamp);//时间戳
        // The checked extra services are sent as one comma-joined string, which is empty when no
        // box is ticked.
        params.put("checkHotelMores",getCheckBoxs());
        params.put("userId", UserConstant.userInfo.id);
        params.put("userPhone", UserConstant.userInfo.phone);
        params.put("more",0);
        params.put("other",0);
        params.put("status",1);
        params.put("source",3);
        params.put("checkHotelNames","");
        params.put("checkHotelIds","");

        ((BaseActivity)getContext()).showProgress();
        // The progress indicator shown just before this call is dismissed in both callbacks.
        OrderHttpManager.getInstance().orderCreatePhone(getContext(), params, new HttpCallBack() {
            @Override
            public void onSuccess(Object result) {
                ((BaseActivity)getContext()).dismissProgress();
                // The raw result is turned into a string and parsed before switching threads; only
                // the code check and the UI updates run inside runOnUiThread.
                final HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(result));
                ((BaseActivity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A parsed response with any code other than HTTP_REQUEST_SUCCESS counts
                        // as a server-side failure and gets a toast, and the form keeps its values
                        // for another try.
                        if (jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                            orderCreateSuccess();
                        } else {
                            ((BaseActivity)getContext()).showToast("服务器繁忙，请稍后尝试");
                        }
                    }
                });
            }

            // A transport failure shows a network toast on the UI thread. The fail code is not
            // used.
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


    /**
     * 订单创建成功
     */
    private void orderCreateSuccess() {
        // A message is posted on the default EventBus so that subscribers elsewhere in the app can
        // react to a new order before the host activity closes.
        EventBus.getDefault().post(MessageWrap.getInstance("下单成功"));
        ((BaseActivity)getContext()).showHintDialog("下单成功，30分钟内响应", new CustomDialogBusiness.OnCheckListener() {
            // Either dialog button finishes the host activity, so a successful order always leaves
            // the form.
            @Override
            public void clickConfirm(Object o) {
                ((BaseActivity)getContext()).finish();
            }

            @Override
            public void clickCancel() {
                ((BaseActivity)getContext()).finish();
            }
        });
    }

    /**
     * 获取checkbox 是否点击
     */
    private String getCheckBoxs() {
        // Each checked box adds its label and a trailing comma in a fixed order. For example,
        // ticking the first and third boxes gives "label1,label3," before the trim below.
        String str = "";
        CheckBox checkHcyd = (CheckBox) this.findViewById(R.id.check_hcyd);
        if (checkHcyd.isChecked()) {
            str = str+"会场预定,";
        }
        CheckBox checkYxcy = (CheckBox) this.findViewById(R.id.check_yxcy);
        if (checkYxcy.isChecked()) {
            str = str+"宴席餐饮,";
        }
        CheckBox checkWlzz = (CheckBox) this.findViewById(R.id.check_wlzz);
        if (checkWlzz.isChecked()) {
            str = str+"物料制作,";
        }
        CheckBox checkZsyd = (CheckBox) this.findViewById(R.id.check_zsyd);
        if (checkZsyd.isChecked()) {
            str = str+"住宿预定,";
        }
        CheckBox checkCljs = (CheckBox) this.findViewById(R.id.check_cljs);
        if (checkCljs.isChecked()) {
            str = str+"车辆接送,";
        }
        CheckBox checkGdfw = (CheckBox) this.findViewById(R.id.check_gdfw);
        if (checkGdfw.isChecked()) {
            str = str+"更多服务,";
        }
        // Only the last trailing comma is dropped. When no box is ticked the string stays empty,
        // so substring never receives a length of -1.
        if (!Utils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * 选择出发地
     */
    private void showCityDialog() {
        // Dialogs are created fresh on every click, so a picker does not keep its own state
        // between openings; only this view's fields remember the last choice.
        CityDialog dialog = new CityDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new CityDialog.DialogItemListener() {
            @Override
            public void clickListener(int id, String city) {
                cityId = id;
                mFormCityTxtView.setText(city);
                // Every picker callback applies the same highlight color and bold face, which
                // visually marks a row as filled.
                mFormCityTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormCityTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    /**
     * 选择会旅规模
     */
    private void showGuimoDialog() {
        GuiMoDialog dialog = new GuiMoDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new GuiMoDialog.DialogItemListener() {
            @Override
            public void clickListener(int id, String guimo) {
                personId = id;
                mFormPersonTxtView.setText(guimo);
                mFormPersonTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormPersonTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    /**
     * 选择预算
     */
    private void showPriceDialog() {
        PriceDialog dialog = new PriceDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new PriceDialog.DialogItemListener() {
            @Override
            public void clickListener(int id, String price) {
                priceId = id;
                mFormPriceTxtView.setText(price);
                mFormPriceTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormPriceTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    /**
     * 选择目的地
     */
    private void showToAddrDialog() {
        // Any text the dialog returns is stored as given. An empty string still fails the
        // Utils.isEmpty check in submit().
        TxtHintDialog dialog = new TxtHintDialog.Builder(mContext, "会旅目的地", "请填写会旅目的地",false).create(mContext);
        dialog.setDialogListener(new TxtHintDialog.DialogItemListener() {
            @Override
            public void clickListener(String txt) {
                toAddr = txt;
                mFormToAddrTxtView.setText(txt);
                mFormToAddrTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormToAddrTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    /**
     * 请选择会旅时长
     */
    private void showDurationDialog() {
        DurationDialog dialog = new DurationDialog.Builder(mContext).create(mContext);
        dialog.setDialogListener(new DurationDialog.DialogItemListener() {
            @Override
            public void clickListener(int id, String duration) {
                durationId = id;
                mFormDurationTxtView.setText(duration);
                mFormDurationTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormDurationTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }

    /**
     * 选择出发时间
     */
    private void showTimeDialog() {
        // The last picked year, month, day and timestamp are passed in, so the dialog can reopen
        // on the previous choice. Before the first pick all four are 0.
        TimeDialog dialog = new TimeDialog.Builder(mContext,mYear,mMonth,mDay,mTimeStamp).create(mContext);
        dialog.setDialogListener(new TimeDialog.DialogItemListener() {
            @Override
            public void clickListener(int year, int month, int day, long timeStamp) {
                mYear = year;
                mMonth = month;
                mDay = day;
                mTimeStamp = timeStamp;
                // The label is built from the month and day exactly as the dialog reports them,
                // for example month 5 and day 3 give "5月3日". The year is stored but not shown.
                mFormStartTxtView.setText(month+"月"+day+"日");
                mFormStartTxtView.setTextColor(Color.parseColor("#0F6EF4"));
                mFormStartTxtView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        dialog.show();
    }


    /**
     * 绑定手机号码
     */
    private void showPhoneDialog() {
        ((BaseActivity)mContext).showToast("绑定用户手机号码");
    }

}
