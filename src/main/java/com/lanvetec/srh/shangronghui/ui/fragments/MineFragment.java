/*
 * Shows the personal center tab: name, company, avatar, a VIP mark, three counts from the server,
 * and menu items that open other screens. onCreateView runs initView, initListener and initData in
 * that order, because initData writes to the name and company views that initListener looks up.
 * Items wired to mClickListener open their screen only after LoginManager reports a login. Items
 * wired to mOtherClickListener act at once. Any MessageWrap posted on EventBus re-runs initData,
 * which refreshes the header and, when logged in, requests the counts again.
 */
package com.lanvetec.srh.shangronghui.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.base.BaseFragment;
import com.lanvetec.srh.shangronghui.common.MessageWrap;
import com.lanvetec.srh.shangronghui.common.ServerConstant;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.UserHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.AdHuoDongRecommendActivity;
import com.lanvetec.srh.shangronghui.ui.activities.UserSettingActivity;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.KeFuPhoneDialog;
import com.lanvetec.srh.shangronghui.ui.activities.login.LoginActivity;
import com.lanvetec.srh.shangronghui.ui.activities.mines.AboutActivity;
import com.lanvetec.srh.shangronghui.ui.activities.mines.CouponActivity;
import com.lanvetec.srh.shangronghui.ui.activities.mines.FaPiaoActivity;
import com.lanvetec.srh.shangronghui.ui.activities.mines.MyCollectionActivity;
import com.lanvetec.srh.shangronghui.ui.activities.mines.MyGuWenActivity;
import com.lanvetec.srh.shangronghui.ui.activities.mines.MyOrderListActivity;
import com.lanvetec.srh.shangronghui.ui.activities.mines.WeiKuanActivity;
import com.lanvetec.srh.shangronghui.utils.LoginManager;
import com.lanvetec.srh.shangronghui.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心 tab fragments
 */
public class MineFragment extends BaseFragment {

	/**
	 * nickNameView and companyView are assigned in initListener, not in initView.
	 */
	private TextView nickNameView;
	private TextView companyView;
	private ImageView userAvatarImgView;

	private TextView userCouponView;
	private TextView userNeedPayView;
	private TextView userFaPiaoView;
	private View vipImgView;

	/**
	 * Handles the login-gated menu items. The clicked view is final so that loginSuccess can
	 * switch on its id later. Each case only builds an intent, and a single startActivity call
	 * with the window_normal transition follows the switch. The two WebActivity cases pass url and
	 * title extras, and mine_item_fabu passes ServerConstant.SERVER_AD_RECOMMEND_ZSTJ as
	 * ad_recommend_type.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

			LoginManager.getInstance().loginEvent(getActivity(), new LoginManager.LoginListener() {
				@Override
				public void loginSuccess() {
					// loginSuccess may run after the activity is gone or finishing, and returning
					// here keeps it from starting a screen from that activity.
					if(getActivity() == null || getActivity().isFinishing()){
						return;
					}
					Intent aIntent = null;
					switch (v.getId()) {
						case R.id.user_setting_view:
							aIntent = new Intent(getActivity(), UserSettingActivity.class);
							break;
						case R.id.mine_item_fabu:
							aIntent = new Intent(getActivity(), AdHuoDongRecommendActivity.class);
							aIntent.putExtra("ad_recommend_type", ServerConstant.SERVER_AD_RECOMMEND_ZSTJ);
							break;
						case R.id.mine_item_collection:
							aIntent = new Intent(getActivity(), MyCollectionActivity.class);
							break;
						case R.id.mine_item_order_all:
							aIntent = new Intent(getActivity(), MyOrderListActivity.class);
							break;
						case R.id.mine_item_guwen:
							aIntent = new Intent(getActivity(), MyGuWenActivity.class);
							break;
						case R.id.mine_item_coupon:
							aIntent = new Intent(getActivity(), CouponActivity.class);
							break;
						case R.id.mine_item_weikuan:
							aIntent = new Intent(getActivity(), WeiKuanActivity.class);
							break;
						case R.id.mine_item_fapiao:
							aIntent = new Intent(getActivity(), FaPiaoActivity.class);
							break;
						case R.id.mine_item_tousu:
							aIntent = new Intent(getActivity(), WebActivity.class);
							aIntent.putExtra("url", "https://www.service-portal.example/#/sertousu");
							aIntent.putExtra("title", "服务投诉");
							break;
						case R.id.mine_item_yijian:
							aIntent = new Intent(getActivity(), WebActivity.class);
							aIntent.putExtra("url", "https://www.service-portal.example/#/serfankui");
							aIntent.putExtra("title", "意见反馈");
							break;
					}
					getActivity().startActivity(aIntent);
					getActivity().overridePendingTransition(R.anim.window_normal_in,R.anim.window_normal_out);
				}
			});
		}
	};

	/**
	 * Handles the items that need no login gate. user_info_view chooses UserSettingActivity or
	 * LoginActivity from UserConstant.isLogin() at click time. The about item opens AboutActivity,
	 * and the phone item shows a KeFuPhoneDialog instead of starting an activity.
	 */
	private View.OnClickListener mOtherClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

			Intent aIntent = null;
			switch (v.getId()) {
				case R.id.user_info_view:
					if(UserConstant.isLogin()){
						aIntent = new Intent(getActivity(), UserSettingActivity.class);
					}else{
						aIntent = new Intent(getActivity(), LoginActivity.class);
					}
					getActivity().startActivity(aIntent);
					getActivity().overridePendingTransition(R.anim.window_normal_in,R.anim.window_normal_out);
					break;
				case R.id.mine_item_aboutus:
					aIntent = new Intent(getActivity(), AboutActivity.class);
					getActivity().startActivity(aIntent);
					getActivity().overridePendingTransition(R.anim.window_normal_in,R.anim.window_normal_out);
					break;
				case R.id.mine_item_phone:
					KeFuPhoneDialog dialog = new KeFuPhoneDialog.Builder(getActivity()).create(getActivity());
					dialog.show();
					break;
			}
		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.fragment_mine, container,
				false);

		initView(contentView);
		initListener(contentView);
		initData();

		return contentView;
	}

	/**
	 * Looks up the avatar, the VIP mark and the three count views that bindUserStatus fills. Also
	 * sets the title layout's top padding from Utils.getStatusBarHeight().
	 */
	private void initView(View contentView) {

		((View)contentView.findViewById(R.id.title_layout)).setPadding(0, Utils.getStatusBarHeight(), 0, 0);
		userAvatarImgView = (ImageView) contentView.findViewById(R.id.user_avatar_img);

		userCouponView = (TextView) contentView.findViewById(R.id.user_coupon_sum_view);
		userNeedPayView = (TextView) contentView.findViewById(R.id.user_needpay_sum_view);
		userFaPiaoView = (TextView) contentView.findViewById(R.id.user_fapiao_sum_view);
		vipImgView = contentView.findViewById(R.id.vip_img);
	}

	/**
	 * Registers with EventBus on the first view creation only, as a view made again keeps the
	 * registration; the only unregister is in onDestroy.
	 */
	private void initListener(View contentView) {

		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		nickNameView = (TextView) contentView.findViewById(R.id.user_nickname);
		companyView = (TextView) contentView.findViewById(R.id.user_company);

		// Ten items go to the login-gated listener and three to mOtherClickListener. A new item id
		// has to be added both here and to the matching switch.
		contentView.findViewById(R.id.user_setting_view).setOnClickListener(mClickListener);
		contentView.findViewById(R.id.mine_item_fabu).setOnClickListener(mClickListener);
		contentView.findViewById(R.id.mine_item_collection).setOnClickListener(mClickListener);
		contentView.findViewById(R.id.mine_item_order_all).setOnClickListener(mClickListener);
		contentView.findViewById(R.id.mine_item_guwen).setOnClickListener(mClickListener);
		contentView.findViewById(R.id.mine_item_coupon).setOnClickListener(mClickListener);
		contentView.findViewById(R.id.mine_item_weikuan).setOnClickListener(mClickListener);
		contentView.findViewById(R.id.mine_item_fapiao).setOnClickListener(mClickListener);
		contentView.findViewById(R.id.mine_item_tousu).setOnClickListener(mClickListener);
		contentView.findViewById(R.id.mine_item_yijian).setOnClickListener(mClickListener);

		contentView.findViewById(R.id.user_info_view).setOnClickListener(mOtherClickListener);
		contentView.findViewById(R.id.mine_item_aboutus).setOnClickListener(mOtherClickListener);
		contentView.findViewById(R.id.mine_item_phone).setOnClickListener(mOtherClickListener);
	}

	/**
	 * Chooses the header from UserConstant.isLogin(). When logged in, it shows text from
	 * UserConstant.userInfo, loads the avatar through DfGlideUtils with the default drawable also
	 * passed, requests the counts, and shows the VIP mark. When logged out, it shows fixed prompt
	 * text and the default avatar and hides the VIP mark. getActivity() is cast to BaseActivity,
	 * so the host activity must be one. It runs from onCreateView and from onEvent, so it also
	 * updates an already filled view.
	 */
	private void initData() {
		if(UserConstant.isLogin()){
			nickNameView.setText(UserConstant.userInfo.nickname);
			companyView.setText(UserConstant.userInfo.company);
			DfGlideUtils.loadImg((BaseActivity) getActivity(), userAvatarImgView, UserConstant.userInfo.headimgurl, getResources().getDrawable(R.drawable.icon_user_touxiang_default));
			bindUserStatus();
			vipImgView.setVisibility(View.VISIBLE);
		}else{
			nickNameView.setText("点我进行登陆");
			companyView.setText("登陆后，体验更多平台服务");
			userAvatarImgView.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_touxiang_default));
			vipImgView.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches the three counts for UserConstant.userInfo.id. Only HTTP_REQUEST_SUCCESS updates the
	 * views, and it does so through runOnUiThread. optInt gives 0 for a missing key, so a reply
	 * without couponSum shows "0". onFail and other codes leave the previous text.
	 */
	private void bindUserStatus() {
		UserHttpManager.getInstance().getUserZhStatus(getActivity(), UserConstant.userInfo.id, new HttpCallBack() {
			@Override
			public void onSuccess(Object object) {
				// The reply may come after the fragment has left its activity.
				if(getActivity() == null || getActivity().isFinishing()){
					return;
				}
				final HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
				if(jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS){
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							userCouponView.setText(String.valueOf(jsonObjBean.data.optInt("couponSum")));
							userNeedPayView.setText(String.valueOf(jsonObjBean.data.optInt("payNeedSum")));
							userFaPiaoView.setText(String.valueOf(jsonObjBean.data.optInt("faPiaoSum")));
						}
					});
				}
			}

			@Override
			public void onFail(int code) {

			}
		});
	}

	/**
	 * ThreadMode.MAIN delivers this on the main thread, so initData can touch views directly. The
	 * event's contents are never read, and any MessageWrap triggers a full refresh.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageWrap event) {
		initData();
	}
	/**
	 * Pairs with the register in initListener. Because it sits in onDestroy, the registration
	 * spans every view this fragment creates.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
