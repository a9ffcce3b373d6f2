/*
 * Builds a tab screen whose view pager holds an AdRecommendFragment page and a NewsFragment page,
 * with a SlidingTabStrip bound to that pager. onCreateView inflates fragment_find, then calls
 * initView, initListener and initData in that order, and only initView does any work.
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
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.DfViewPagerAdapter;
import com.lanvetec.srh.shangronghui.ui.fragments.finds.AdRecommendFragment;
import com.lanvetec.srh.shangronghui.ui.fragments.finds.NewsFragment;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.tabstrip.SlidingTabStrip;

import java.util.ArrayList;

/**
 * 发现 tab fragments
 */
public class FindFragment extends BaseFragment {

	private SlidingTabStrip mSlidTabStrip;
	private ViewPager mViewPager;
	private DfViewPagerAdapter mPagerAdater;


	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.fragment_find, container,
				false);

		initView(contentView);
		initListener();
		initData();

		return contentView;
	}

	/**
	 * Sets the title layout's top padding from Utils.getStatusBarHeight(). It then gives the two
	 * pages to DfViewPagerAdapter through getChildFragmentManager(), so they are nested under this
	 * fragment and not the activity. The value 3 is passed to the adapter unchanged.
	 */
	private void initView(View contentView) {

		((View)contentView.findViewById(R.id.title_layout)).setPadding(0, Utils.getStatusBarHeight(), 0, 0);
		mSlidTabStrip  = (SlidingTabStrip) contentView.findViewById(R.id.slide_tab_strip);
		mViewPager  = (ViewPager) contentView.findViewById(R.id.view_pager);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new AdRecommendFragment());
		fragments.add(new NewsFragment());
		mPagerAdater = new DfViewPagerAdapter(getChildFragmentManager(),fragments,3);
		mViewPager.setAdapter(mPagerAdater);
		// The strip receives the pager only after setAdapter, so the pager already has its adapter
		// at that point.
		mSlidTabStrip.setViewPager(mViewPager);
	}

	private void initListener() {

	}

	private void initData() {

	}
}
