/*
 * Shows hotel images in a swipeable pager with a position counter such as 2 / 6. When the intent
 * carries a positive hotelId, it fetches the hotel's full image list; otherwise it shows only the
 * single avatarUrl image. The counter reads its total from the adapter, so it shows - / - until an
 * adapter with images is set. The counter is refreshed on each page change and after each adapter
 * is set.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpConstant;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.ResourceHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.adapters.HotelPhotoViewPagerAdapter;
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HotelPhotoDetailActivity extends BaseActivity {
    private long hotelId;
    /**
     * Set when the opener passes one image, and used when hotelId is not positive.
     */
    private String avatarUrl;
    private TextView pageTxtView;
    private ViewPager viewPager;

    private HotelPhotoViewPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_photo_detail);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        pageTxtView = (TextView)findViewById(R.id.page_view);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
    }

    private void initListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bindPageTxt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData(){
        // Shows the - / - placeholder, since no adapter exists yet.
        bindPageTxt(0);

        initBundle();
        // A missing or non-positive hotelId falls back to single-image mode.
        if (hotelId > 0) {
            bindHotelData();
        } else {
            binImgData();
        }
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                hotelId = bundle.getLong("hotelId");
            }catch (Throwable e){
                hotelId = 0;
            }
            try {
                avatarUrl = bundle.getString("avatarUrl");
            }catch (Throwable e){
                // ignore
            }
        }else {
            // With no extras at all, the screen reports an error and finishes.
            showToast("加载错误，请稍后尝试");
            finish();
        }
    }

    private void bindHotelData(){
        // The progress indicator is dismissed on every outcome below: success, code 2001, other
        // codes or failure.
        showProgress();
        ResourceHttpManager.getInstance().getHotelAllStrImgs(this, hotelId, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                HttpResultJsonObjBean resultJsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(object));
                if (resultJsonObjBean.code == HttpConstant.HTTP_REQUEST_SUCCESS) {
                    // Image URLs are read from the hotelImgsList array in the data object.
                    final List<String> results = Utils.getListForJsonArrayV2(resultJsonObjBean.data, "hotelImgsList");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pagerAdapter = new HotelPhotoViewPagerAdapter(HotelPhotoDetailActivity.this, results, viewPager);
                            viewPager.setAdapter(pagerAdapter);
                            // The counter is refreshed by hand once the adapter with the fetched
                            // list is set.
                            bindPageTxt(0);
                        }
                    });

                } else if(resultJsonObjBean.code == 2001){
                    showToast("没有酒店图集");
                }else {
                    showToast("加载失败，请稍后尝试");
                }
                dismissProgress();
            }

            @Override
            public void onFail(int code) {
                showToast("加载失败，请稍后尝试");
                dismissProgress();
            }
        });
    }

    private void binImgData(){
        List<String> mImageList = new ArrayList<>();
        mImageList.add(avatarUrl);
        // A one-item list, so the counter shows 1 / 1.
        pagerAdapter = new HotelPhotoViewPagerAdapter(this, mImageList, viewPager);
        viewPager.setAdapter(pagerAdapter);
        bindPageTxt(0);
    }

    private void bindPageTxt(int position){
        if(pagerAdapter!=null && pagerAdapter.getDatas()!=null && pagerAdapter.getDatas().size()>0){
            // The position is taken modulo the list size and shown one-based. For example,
            // position 7 with 5 images gives 7 % 5 + 1 = 3, shown as 3 / 5.
            pageTxtView.setText(String.valueOf(position%pagerAdapter.getDatas().size()+1)+" / " +pagerAdapter.getDatas().size());
        }else {
            pageTxtView.setText("- / -");
        }
    }

}
