/*
 * Lays out a comma-separated string as a grid of fixed-size labels, three per row. Cell width is
 * derived once from the screen width and the side and gap paddings, and cell height is a fixed
 * 25dp, so every child gets the same exact size. setData rebuilds the children from the string.
 * onMeasure counts rows to size the height, and onLayout places each child by its row and column.
 */
package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DfHotelFaciltiesLayout extends ViewGroup {

    private List<String> datas;
    private int screenWidth,padding15,padding10,childHeight,childWidth;

    public DfHotelFaciltiesLayout(Context context) {
        super(context);
        init();
    }

    public DfHotelFaciltiesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DfHotelFaciltiesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        padding10=Utils.dip2px(getContext(),10);
        padding15=Utils.dip2px(getContext(),15);
        screenWidth=Utils.getScreenWidth(getContext());
        // Three columns share the screen width minus 15dp on each side and two 10dp gaps; for
        // example, with padding15 = 45 and padding10 = 30 on a 1080-pixel screen, (1080 - 90 - 60)
        // / 3 = 310 pixels.
        childWidth=(screenWidth-padding15*2-padding10*2)/3;
        childHeight=Utils.dip2px(getContext(),25);
        Log.e("宽",""+childWidth);
        Log.e("高",""+childHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height starts as one row plus its top gap, and each index that starts a new row (3, 6,
        // ...) adds another; 7 children give 3 rows, so the height is 3 * (padding10 +
        // childHeight).
        int height=padding10+childHeight;
        if(getChildCount()>0){
            for(int i=0;i<getChildCount();i++){
                View childeView=getChildAt(i);
                // Children are forced to the exact cell size whatever their own layout params say.
                childeView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                if(i!=0&&i%3==0){
                    height+=padding10+childHeight;
                }
            }
        }else{
            // With no children the view still reserves one row height, without the top gap.
            height=childHeight;
        }
        setMeasuredDimension(widthMeasureSpec,height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int measureWidth=getMeasuredWidth();
        if(getChildCount()>0){
            int childLeft = padding15;
            int childTop=padding10;
            for(int i=0;i<getChildCount();i++){
                View childView=getChildAt(i);
                // Every third child starts a new row at the left edge, one row height plus a gap
                // further down.
                if(i!=0&&i%3==0){
                    childLeft=padding15;
                    childTop+=padding10+childHeight;
                }
                childView.layout(getPaddingLeft()+childLeft,childTop,getPaddingLeft()+ childLeft +childWidth,childTop+childHeight);
                // The next column starts one cell width plus a 10dp gap to the right; index 4, for
                // example, lands in row 1, column 1, at left padding15 + childWidth + padding10.
                childLeft += childWidth+padding10;
            }
        }
    }

    public void setData(String datas){
        // Old labels are removed first, so an empty string leaves the grid empty.
        removeAllViews();
        this.datas=getStrs(datas);
        if(this.datas!=null&&this.datas.size()>0){
            for (String bean:this.datas){
                View childView=getItemView(bean);
                removeView(childView);
                addView(childView);
            }
            requestLayout();
        }
    }

    /**
     * 获取子view
     */
    private View getItemView(String str){
        View rootView= LayoutInflater.from(getContext()).inflate(R.layout.item_hotel_facilities,null);
        // Params match the cell size used by onMeasure, which measures with exact specs anyway.
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(childWidth,childHeight);
        rootView.setLayoutParams(params);
        ((TextView)rootView.findViewById(R.id.title_view)).setText(str);
        return rootView;
    }
    public List<String> getStrs(String datas){
        List<String> finalList=new ArrayList<>();
        if(!Utils.isEmpty(datas)){
            // String.split drops trailing empty entries but keeps inner ones, so "a,,b" gives
            // three labels with a blank one in the middle.
            String[] strs=datas.split(",");
            for (String str:strs){
                finalList.add(str);
            }
        }
        return finalList;
    }
}
