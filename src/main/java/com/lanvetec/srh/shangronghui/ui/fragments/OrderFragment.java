/*
 * Builds the order tab: a view pager with an OrderListFragment page and a QuestionFragment page
 * under a SlidingTabStrip, plus a guwen_phone button that shows a KeFuPhoneDialog. onCreateView
 * runs initView before initListener, because the listener is attached to guWenPhoneView, which
 * initView looks up. initData does nothing.
 */
package com.lanvetec.srh.shangronghui.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseFragment;
import com.lanvetec.srh.shangronghui.ui.activities.dialog.KeFuPhoneDialog;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.DfViewPagerAdapter;
import com.lanvetec.srh.shangronghui.ui.fragments.orders.OrderListFragment;
import com.lanvetec.srh.shangronghui.ui.fragments.orders.QuestionFragment;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.tabstrip.SlidingTabStrip;

import java.util.ArrayList;

/**
 * 订单 tab fragments
 */
public class OrderFragment extends BaseFragment {

	private SlidingTabStrip mSlidTabStrip;
	private ViewPager mViewPager;
	private DfViewPagerAdapter mPagerAdater;

	private View guWenPhoneView;

	/**
	 * Handles only guwen_phone. The dialog is built from getActivity() at click time and shown at
	 * once, with no screen change.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.guwen_phone:
				KeFuPhoneDialog dialog = new KeFuPhoneDialog.Builder(getActivity()).create(getActivity());
				dialog.show();
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.fragment_order, container,
				false);

		initView(contentView);
		initListener();
		initData();

		return contentView;
	}

	/**
	 * Sets the title layout's top padding from Utils.getStatusBarHeight(). The pages are attached
	 * through getChildFragmentManager(), so they are nested under this fragment, and
	 * DfViewPagerAdapter also receives 2, passed unchanged. The strip is bound only after
	 * setAdapter.
	 */
	private void initView(View contentView) {

		((View)contentView.findViewById(R.id.title_layout)).setPadding(0, Utils.getStatusBarHeight(), 0, 0);
		guWenPhoneView = contentView.findViewById(R.id.guwen_phone);
		mSlidTabStrip  = (SlidingTabStrip) contentView.findViewById(R.id.slide_tab_strip);
		mViewPager  = (ViewPager) contentView.findViewById(R.id.view_pager);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new OrderListFragment());
		fragments.add(new QuestionFragment());
		mPagerAdater = new DfViewPagerAdapter(getChildFragmentManager(),fragments, 2);
		mViewPager.setAdapter(mPagerAdater);
		mSlidTabStrip.setViewPager(mViewPager);
	}

	private void initListener() {
		// guWenPhoneView is the only view wired here, and it must already be set by initView.
		guWenPhoneView.setOnClickListener(mClickListener);
	}

	private void initData() {

	}
}
