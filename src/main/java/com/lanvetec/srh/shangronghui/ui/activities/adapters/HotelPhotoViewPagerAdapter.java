/*
 * Shows a list of image URLs in a ViewPager as an endless loop. getCount reports
 * Integer.MAX_VALUE, and each page position is reduced modulo the list size to pick an image.
 * DfGlideUtils loads that image into a full-size ImageView.
 */
package com.lanvetec.srh.shangronghui.ui.activities.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelPhotoViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> images;
    private ViewPager viewPager;

    /**
     * Keyed by image index (position modulo list size); instantiateItem reuses any ImageView it
     * finds here.
     */
    private SparseArray<ImageView> imageViews = new SparseArray<ImageView>();

    /**
     * Returns the adapter's own list, not the one passed to the constructor.
     */
    public List<String> getDatas(){
        return images;
    }

    /**
     * imageList must not be null; its items are copied, so later changes to the caller's list do
     * not reach the pager. context must be a BaseActivity, since bindImgData casts it.
     */
    public HotelPhotoViewPagerAdapter(Context context, List<String> imageList, ViewPager viewPager) {
        this.mContext = context;
        images = new ArrayList<>();
        images.addAll(imageList);
        this.viewPager = viewPager;
    }

    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = null;
        // With an empty list nothing is added and null is returned.
        if(images!=null&&images.size()>0) {
            // E.g. with 3 images, position 7 maps to image 1.
            if (imageViews.get(position % images.size()) != null) {
                imageView = imageViews.get(position % images.size());
            } else {
                imageView = new ImageView(this.mContext);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            bindImgData(imageView, position % images.size());
            container.addView(imageView);
        }
        return imageView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        if(images!=null&&images.size()>0) {
            if (images.size() != 0) {
                viewPager.removeView((View) object);
            }
        }
    }

    private void bindImgData(final ImageView view, final int position){
        // The cast throws ClassCastException for any context that is not a BaseActivity.
        DfGlideUtils.loadImg((BaseActivity)mContext,view,images.get(position));
    }
}
