/*
 * Hosts the home tab: a view pager with a ResourcesFragment page and a ManagerFragment page under
 * a SlidingTabStrip, plus a message button. onCreateView runs initView, initListener and initData
 * in that order, because initListener uses the messageView that initView looks up. initData starts
 * two network requests. One is a version status check that can show a SysVersonDialog. The other
 * runs only when a user is logged in and stores its result in the shared UserConstant.userGuWen
 * field. The message screen opens through LoginManager, so MessageActivity starts only from its
 * loginSuccess callback.
 */
package com.lanvetec.srh.shangronghui.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseFragment;
import com.lanvetec.srh.shangronghui.common.UserConstant;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.SysManagerHttpManager;
import com.lanvetec.srh.shangronghui.http.managers.UserHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.MessageActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserGuWen;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.SysVersonDialog;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.DfViewPagerAdapter;
import com.lanvetec.srh.shangronghui.ui.fragments.mains.ManagerFragment;
import com.lanvetec.srh.shangronghui.ui.fragments.mains.ResourcesFragment;
import com.lanvetec.srh.shangronghui.utils.LoginManager;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.tabstrip.SlidingTabStrip;

import java.util.ArrayList;

/**
 * 首页 tab fragments
 */
public class MainFragment extends BaseFragment {

	private SlidingTabStrip mSlidTabStrip;
	private ViewPager mViewPager;
	private DfViewPagerAdapter mPagerAdater;
	private View messageView;

	/**
	 * For the message button, the intent and the window_normal transition are issued inside
	 * loginSuccess, not directly, so opening MessageActivity waits on LoginManager.loginEvent.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.message_view:
				LoginManager.getInstance().loginEvent(getActivity(),new LoginManager.LoginListener() {
					@Override
					public void loginSuccess() {
						Intent aIntent = new Intent(getActivity(), MessageActivity.class);
						getActivity().startActivity(aIntent);
						getActivity().overridePendingTransition(R.anim.window_normal_in,R.anim.window_normal_out);
					}
				});
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.fragment_main, container,
				false);

		initView(contentView);
		initListener();
		initData();

		return contentView;
	}

	/**
	 * Sets the title layout's top padding from Utils.getStatusBarHeight(). The pages are attached
	 * through getChildFragmentManager(), so they are nested under this fragment. This adapter is
	 * built without the extra number the other tabs pass.
	 */
	private void initView(View contentView) {

		((View)contentView.findViewById(R.id.title_layout)).setPadding(0, Utils.getStatusBarHeight(), 0, 0);
		messageView = contentView.findViewById(R.id.message_view);
		mSlidTabStrip = (SlidingTabStrip) contentView.findViewById(R.id.slide_tab_strip);
		mViewPager  = (ViewPager) contentView.findViewById(R.id.view_pager);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new ResourcesFragment());
		fragments.add(new ManagerFragment());
        mPagerAdater = new DfViewPagerAdapter(getChildFragmentManager(),fragments);
        mViewPager.setAdapter(mPagerAdater);
        mSlidTabStrip.setViewPager(mViewPager);
	}

	private void initListener() {

		messageView.setOnClickListener(mClickListener);
	}

	private void initData() {
		initVersonStatus();
		bindGuWenData();
	}

	/**
	 * Runs only when UserConstant.isLogin() is true, since it reads UserConstant.userInfo.id. On
	 * HTTP_REQUEST_SUCCESS it replaces UserConstant.userGuWen with a new GateUserGuWen parsed from
	 * the reply data's userGuWen object. Any other code, or onFail, leaves the previous value in
	 * place.
	 */
	private void bindGuWenData() {
		if(UserConstant.isLogin()){

			UserHttpManager.getInstance().getUserGuWen(getActivity(), UserConstant.userInfo.id, new HttpCallBack() {
				@Override
				public void onSuccess(Object object) {
					HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
					if(jsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS){
						UserConstant.userGuWen = new GateUserGuWen();
						UserConstant.userGuWen.parseJson(jsonObjBean.data.optJSONObject("userGuWen"));
					}
				}

				@Override
				public void onFail(int code) {

				}
			});
		}
	}

	/**
	 * Requests the version status and parses the reply with HttpRequestManager. Only a reply code
	 * of 4000 leads to a SysVersonDialog, built with the reply's message. The dialog is created
	 * and shown inside runOnUiThread, and the result of getActivity() is checked both before
	 * posting and inside the Runnable.
	 */
	private void initVersonStatus() {
		SysManagerHttpManager.getInstance().getVersonStatus(getActivity(), new HttpCallBack() {
			@Override
			public void onSuccess(Object object) {
				// No dialog once the fragment has left its activity.
				if(getActivity() == null){
					return;
				}
				final HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
				if(jsonObjBean.code == 4000){
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The fragment may have left its activity before this runs.
							if(getActivity() == null){
								return;
							}
							SysVersonDialog dialog = new SysVersonDialog.Builder(getActivity(), jsonObjBean.message).create(getActivity());
							dialog.show();
						}
					});
				}
			}

			@Override
			public void onFail(int code) {

			}
		});
	}
}
