/*
 * Shows a row of images in a horizontal scroll view, one per string in the data list, each handed
 * to DfGlideUtils as the image source. A single horizontal LinearLayout is the scroll view's only
 * child and holds every image. Tapping an image passes its source string to the listener set
 * through setItemListener, which must be set before any tap.
 */
package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.util.List;

public class HonorListView extends HorizontalScrollView {

    private Context mContext;
    private LinearLayout mLayout;
    private HonorClickItemListener listener;
    private List<String> datas;

    public HonorListView(Context context) {
        super(context);
        init(context);
    }

    public HonorListView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }



    private void init(Context context) {
        this.mContext = context;
        // Hides the scroll bar and the over-scroll glow.
        setScrollBarSize(0);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mLayout = new LinearLayout(getContext());
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView accepts one child, so it is cleared before the inner row is added.
        removeAllViews();
        addView(mLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }


    public void setData(List<String> datas){
        this.datas = datas;
        // The images are rebuilt on each call.
        mLayout.removeAllViews();
        for (int i=0;i<datas.size();i++){
            ImageView imgView=getChildView();
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(Utils.dip2px(getContext(), 150), Utils.dip2px(getContext(), 100));
            // A 10dp left margin on each image spaces them apart, including before the first one.
            imgParams.setMargins(Utils.dip2px(getContext(),10),0,0,0);
            mLayout.addView(imgView, imgParams);
            // The loop index is copied to a final local so that each click handler keeps its own
            // position.
            final int position=i;
            imgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.clickEvent(datas.get(position));
                }
            });
            // The context must be a BaseActivity for this cast.
            DfGlideUtils.loadImg((BaseActivity) mContext, imgView, datas.get(i));
        }
    }

    private ImageView getChildView(){
       ImageView imgView=new DfShapeImgView(getContext());
        // The light grey background shows until the image is drawn.
        imgView.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
       return imgView;
    }

    public void setItemListener(HonorClickItemListener listener) {
        this.listener = listener;
    }

    public interface HonorClickItemListener{
        void clickEvent(String data);
    }
}
