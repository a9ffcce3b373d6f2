/*
 * Supplies a ViewPager with a fixed list of Fragments and titles its first two tabs from a screen
 * index given at construction. getItem and getCount read straight from the list, so the pager must
 * be told whenever the list changes size. Titles for positions 0 and 1 come from getTitleOne and
 * getTitleTwo, which switch on currentIndex.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class DfViewPagerAdapter extends FragmentPagerAdapter{
    private ArrayList<Fragment> list;
    private FragmentManager fragmentManager;
    /**
     * Picks the title pair; the two-argument constructor leaves it at 0, which falls to the
     * default branches.
     */
    private int currentIndex;

    public DfViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, int index) {
        super(fm);
        fragmentManager = fm;
        this.list = list;
        currentIndex = index ;
    }

    public DfViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        fragmentManager = fm;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past 1 keep this fallback title. For example, currentIndex 3 with position 1
        // gives "会议资讯", while position 2 gives "默认选项".
        String title = "默认选项";
        switch (position){
            case 0:
                title = getTitleOne();
                break;
            case 1:
                title = getTitleTwo();
                break;
        }
        return title;
    }

    private String getTitleOne(){
        String title = "";
        switch (currentIndex){
            case 4:
                title = "精选推荐";
                break;
            case 3:
                title = "热门推荐";
                break;
            case 2:
                title = "订单列表";
                break;
            default:
                title = "资源导览";
                break;
        }
        return title ;
    }

    private String getTitleTwo(){
        String title = "";
        switch (currentIndex){
            case 4:
                title = "更多资源";
                break;
            case 3:
                title = "会议资讯";
                break;
            case 2:
                title = "问题咨询";
                break;
            default:
                title = "平台服务";
                break;
        }
        return title ;
    }
}
