/*
 * Hosts the main screen. It inflates the layout and wires the bottom tab view to a
 * MainBottomTabControl. It sets the status bar font through SystemUtils from the selected tab
 * index, both when a tab changes and on every resume. Closing with back needs a second press
 * within two seconds.
 */
package com.lanvetec.srh.shangronghui.ui;

import android.os.Bundle;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.utils.SystemUtils;
import com.lanvetec.srh.shangronghui.view.bottom.CustomBottomView;
import com.lanvetec.srh.shangronghui.view.bottom.MainBottomTabControl;

public class MainActivity extends BaseActivity {

    // bottom自定义控件
    private CustomBottomView mBottomNavigationBar;
    // 底部tab切换控制器
    private MainBottomTabControl mBottomControl;

    /**
     * Time of the last back press that showed the toast. Because it starts at 0, the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initBottomNavigationBar();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the toast and stores t. A second press before t+2000 ms
        // falls through to the default back handling, while one after that shows the toast again.
        if(System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 绑定首页底部tab 事件
     */
    private void initBottomNavigationBar() {
        mBottomNavigationBar = (CustomBottomView) findViewById(R.id.bottomView);
        mBottomControl = new MainBottomTabControl(this);
        mBottomControl.bindBottomView(mBottomNavigationBar);
        mBottomControl.setCheckChangeListener(new MainBottomTabControl.CheckChangeListener() {
            @Override
            public void onCheckChangeEvent(int currentIndex) {
                initStatusBarColor(currentIndex);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initStatusBarColor();
    }

    /**
     * 初始化状态栏颜色和字体颜色
     */
    private void initStatusBarColor() {
        // Reads the selection from the view bound in onCreate. onCreate runs before onResume, so
        // the field is set by the time this is called.
        initStatusBarColor(mBottomNavigationBar.getSelection());
    }

    /**
     * 初始化状态栏颜色和字体颜色
     */
    private void initStatusBarColor(int index) {
        // Tab index 1 passes true, and every other index passes false.
        if(index == 1) {
            SystemUtils.initStatusBarFontColor(this, true);
        } else {
            SystemUtils.initStatusBarFontColor(this, false);
        }
    }
}
