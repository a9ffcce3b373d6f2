/*
 * Defines the bottom tabs: a lazily built, cached list of four tab descriptors and a matching
 * array of fragment classes, paired by index. The order of the tabs and the order of the fragment
 * classes must agree.
 */
package com.lanvetec.srh.shangronghui.view.bottom;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.ui.fragments.FindFragment;
import com.lanvetec.srh.shangronghui.ui.fragments.MainFragment;
import com.lanvetec.srh.shangronghui.ui.fragments.MineFragment;
import com.lanvetec.srh.shangronghui.ui.fragments.OrderFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class MainBottomViewConfig {
    /**
     * Built on the first call and then shared, so changes to its entries persist for every caller.
     */
    private static ArrayList<MainBottomTab> mTabs;

    /**
     * Entry i is the fragment class for tab i, for example index 2 is the order tab's fragment.
     */
    public static Class[] sFragments = {MainFragment.class,FindFragment.class, OrderFragment.class, MineFragment.class};


    public static ArrayList<MainBottomTab> getBottomTabs() {
        // Later calls return this same instance, not a fresh list.
        if (mTabs != null) {
            return mTabs;
        }
        mTabs = new ArrayList<>();
        MainBottomTab tabFirst = new MainBottomTab();
        tabFirst.tabIconNormal = R.drawable.bottom_main;
        tabFirst.tabIconSelected = R.drawable.bottom_main_sel;
        tabFirst.tabName = "首页";
        mTabs.add(tabFirst);

        MainBottomTab tabSecond = new MainBottomTab();
        tabSecond.tabIconNormal = R.drawable.bottom_shouye;
        tabSecond.tabIconSelected = R.drawable.bottom_shouye_select;
        tabSecond.tabName = "发现";
        mTabs.add(tabSecond);

        MainBottomTab tabThree = new MainBottomTab();
        tabThree.tabIconNormal = R.drawable.bottom_dingdan;
        tabThree.tabIconSelected = R.drawable.bottom_dingdan_select;
        tabThree.tabName = "订单";
        mTabs.add(tabThree);

        MainBottomTab tabFour = new MainBottomTab();
        tabFour.tabIconNormal = R.drawable.bottom_user;
        tabFour.tabIconSelected = R.drawable.bottom_user_select;
        tabFour.tabName = "我的";
        mTabs.add(tabFour);

        return mTabs;
    }


    /**
     * Holds the normal and selected icon drawable ids and the tab name, plus a badge flag that the
     * tab control toggles.
     */
    public static class MainBottomTab implements Serializable {
        public int tabIconNormal;
        public int tabIconSelected;
        public String tabName;
        public String tabUrl;
        public boolean showInformation;
        public int type;
    }

}
