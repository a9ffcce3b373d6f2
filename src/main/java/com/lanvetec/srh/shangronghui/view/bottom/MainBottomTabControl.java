/*
 * Connects a CustomBottomView to the fixed tab list and to fragments placed in the activity's
 * container. The adapter inflates one item per tab, and the click listener swaps icons and
 * colours, hides the fragment of a deselected tab and, on a real change, adds or shows the new
 * tab's fragment tagged by its index. The context must be a BaseActivity, since both fragment
 * methods cast it. bindBottomView wires the bar up, and setNotificationStatus makes the bar
 * rebuild through the adapter.
 */
package com.lanvetec.srh.shangronghui.view.bottom;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.utils.FragmentFactory;

import java.util.ArrayList;

/**
 * 底部tab 控制
 */

public class MainBottomTabControl {
    private Context mContext;
    private CustomBottomView mCustomBottomView;
    /**
     * Not reassigned in this class; as -1 it is rejected by setSelection, so binding leaves the
     * bar's starting selection of 0.
     */
    private int mRestorPositon = -1;

    private CustomBottomView.OnBottomClick mBottomClickListener = new CustomBottomView.OnBottomClick() {
      @Override
      public void onItemSelected(int index, boolean isChanged) {
            if (isChanged) {
              selectedFragment(index);
            }
      }

      @Override
      public void onSelectionChanged(int index, View view, boolean isSeleted) {
          ImageView iv = view.findViewById(R.id.bottom_icon);
          TextView tabName = view.findViewById(R.id.tabName);
          MainBottomViewConfig.MainBottomTab bean = mDatas.get(index);
          if (isSeleted) {
            iv.setImageDrawable(mContext.getDrawable(bean.tabIconSelected));
            tabName.setTextColor(Color.parseColor("#1184F2"));
            // The check listener is told only about the tab becoming selected, not about the one
            // losing selection.
            if (mCheckListener != null) {
              mCheckListener.onCheckChangeEvent(index);
            }
          } else {
            iv.setImageDrawable(mContext.getDrawable(bean.tabIconNormal));
            tabName.setTextColor(Color.parseColor("#666666"));
            // Hiding the old tab's fragment here, and showing the new one in selectedFragment,
            // keeps one tab fragment visible at a time.
            hideFragment(index);
          }
          // Pressed and enabled follow the selection, so only the selected icon is enabled.
          iv.setPressed(isSeleted);
          iv.setEnabled(isSeleted);

      }
    };

    private BaseAdapter mBottomAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return mDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View converView, ViewGroup viewGroup) {
            MainBottomViewConfig.MainBottomTab bean = mDatas.get(position);
            // A fresh item is inflated on every call, and with a null root its layout params come
            // from the bar's addView.
            converView = LayoutInflater.from(mContext).inflate(R.layout.bottom_layout_item,null);
            TextView notificationView = converView.findViewById(R.id.bottom_notification);
            ImageView iv = converView.findViewById(R.id.bottom_icon);
            iv.setImageDrawable(mContext.getDrawable(bean.tabIconNormal));
            TextView tabName = converView.findViewById(R.id.tabName);
            tabName.setText(bean.tabName);
            // Reads the selection from the parent bar, which must be a CustomBottomView, so a
            // rebuild keeps the current tab highlighted.
            boolean selected = position == ((CustomBottomView) viewGroup).getSelection();

            if (selected) {
                iv.setImageDrawable(mContext.getDrawable(bean.tabIconSelected));
                tabName.setTextColor(Color.parseColor("#0F6EF4"));
            } else {
                iv.setImageDrawable(mContext.getDrawable(bean.tabIconNormal));
                tabName.setTextColor(Color.parseColor("#666666"));
            }
            if (bean.showInformation) {
                notificationView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space, so the item layout does not shift.
                notificationView.setVisibility(View.INVISIBLE);
            }

            iv.setPressed(selected);
            iv.setEnabled(selected);
            return converView;
        }
    };

    /**
     * The same list instance the config caches, so showInformation changes persist there.
     */
    private ArrayList<MainBottomViewConfig.MainBottomTab> mDatas;

    public MainBottomTabControl(Context context) {
        mContext = context;
        mDatas = MainBottomViewConfig.getBottomTabs();
    }

    /**
     * 监听事件
     * @param bv
     */
    public void bindBottomView(CustomBottomView bv) {
        mCustomBottomView = bv;
        mCustomBottomView.setOnBottomClickListener(mBottomClickListener);
        // The listener is set before the adapter so the starting onSelectionChanged calls reach
        // it.
        mCustomBottomView.setAdapter(mBottomAdapter);
        mCustomBottomView.setSelection(mRestorPositon);
        // The starting state reports never call onItemSelected, so the first tab's fragment is
        // added here.
        selectedFragment(0);
    }

    /**
     * 显示消息提示
     * @param isShow
     * @param position

     */
    public void setNotificationStatus(boolean isShow, int position) {
        // Only the upper bound is checked; a negative position reaches ArrayList.get.
        if (position < mDatas.size()) {
            MainBottomViewConfig.MainBottomTab bean = mDatas.get(position);
            bean.showInformation = isShow;
            // Triggers the bar's observer, which rebuilds every item so the badge change shows.
            mBottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * fragment初始化加载
     *
     * @param position
     */
    private void selectedFragment(int position) {
        FragmentManager supportFragmentManager = ((BaseActivity) mContext).getSupportFragmentManager();
        // Fragments are tagged with their tab index as a string, for example "2".
        Fragment fragment = supportFragmentManager.findFragmentByTag("" + position);
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        try {
            if (fragment == null) {
                // Created through the factory from the class at the same index on the first visit;
                // later visits only show it.
                fragment = FragmentFactory.getInstance(MainBottomViewConfig.sFragments[position]);
                ft.add(R.id.contaier, fragment, "" + position);
            } else {
                ft.show(fragment);
            }
            // Any Throwable while building or committing is printed, and the switch does not
            // happen.
            ft.commit();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void hideFragment(int position) {
        FragmentManager supportFragmentManager = ((BaseActivity) mContext).getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag("" + position);
        if (fragment != null) {
            try {
                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                ft.hide(fragment);
                ft.commit();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void setCheckChangeListener(CheckChangeListener listener) {
        this.mCheckListener = listener;
    }

    private CheckChangeListener mCheckListener;

    public interface CheckChangeListener {

        void onCheckChangeEvent(int position);

    }

}
