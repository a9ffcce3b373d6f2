/*
 * Builds a settings-style row in code: a logo on the left, a single-line text filling the middle,
 * and a fixed arrow icon on the right. The text, logo and divider flag come from XML attributes,
 * which are read before the children are created. After its children are drawn, the row draws a
 * thin bottom divider unless the attribute turns it off.
 */
package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.utils.CompatUtils;
import com.lanvetec.srh.shangronghui.utils.Utils;

/**
 * 自定义布局，右边带箭头
 */

public class MineItemView extends LinearLayout {

    private ImageView mImageViewLogo;//左边的logo
    private ImageView mImageViewNext;//右边箭头
    private TextView mTextViewContent;//具体内容
    private String content;//具体内容
    private Drawable logo;
    private boolean isShowline;
    private Paint mLinePaint;//画底部分割线的画笔



    public MineItemView(Context context) {
        super(context);
        init();
    }

    public MineItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run before init because init passes content and logo to the new children;
        // the one-argument constructor leaves both null and isShowline false, so no divider is
        // drawn.
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MineItemView,
                0, 0);
        // Indices 1 to 3 are read by position in the MineItemView styleable array; index 0 is not
        // read here.
        content = a.getString(1);
        logo =  a.getDrawable(2);
        // The divider defaults to shown when the attribute is absent from the XML.
        isShowline=a.getBoolean(3,true);
        a.recycle();
    }

    private void init(){
        mLinePaint=new Paint(getChildCount());
        mLinePaint.setColor(getResources().getColor(R.color.color_line));
        // The row is at least 60dp tall, and its children are vertically centred in it.
        int titleHeight=Utils.dip2px(getContext(),60);
        int logoWidthHeight=Utils.dip2px(getContext(),40);
        int padding=Utils.dip2px(getContext(),7);
        setOrientation(HORIZONTAL);
        setMinimumHeight(titleHeight);
        setGravity(Gravity.CENTER_VERTICAL);
        //logo
        LayoutParams paramsBack=new LayoutParams(logoWidthHeight, logoWidthHeight,0);
        // The logo is a fixed 40dp square with 7dp padding on every side, which leaves a 26dp
        // image area.
        mImageViewLogo=new ImageView(getContext());
        mImageViewLogo.setPadding(padding,padding,padding,padding);
        mImageViewLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageViewLogo.setImageDrawable(logo);
        addView(mImageViewLogo,paramsBack);
        //内容
        LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,1);
        // Weight 1 gives the text all width between the two 40dp icons.
        mTextViewContent=new TextView(getContext());
        mTextViewContent.setTextSize(14);
        mTextViewContent.setPadding(0,0,0,0);
        mTextViewContent.setGravity(Gravity.CENTER_VERTICAL);
        mTextViewContent.setSingleLine();
        mTextViewContent.setText(content);
        mTextViewContent.setTextColor(CompatUtils.getColor(getContext(),R.color.colorNormalBlack));
        addView(mTextViewContent,params);
        //箭头
        LayoutParams paramsNext=new LayoutParams(logoWidthHeight, logoWidthHeight,0);
        // The arrow uses the same 40dp square and is centred without being scaled up.
        mImageViewNext=new ImageView(getContext());
        mImageViewNext.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Drawable backDrawable= CompatUtils.getDrawable(getContext(),R.drawable.img_index_icon_jiantou);
        mImageViewNext.setImageDrawable(backDrawable);
        addView(mImageViewNext,paramsNext);

    }

    public void setContent(String content) {
        this.content = content;
        // mTextViewContent is null only before init has run; the field keeps the value either way.
        if(mTextViewContent!=null){
            mTextViewContent.setText(content);
        }
    }
    public String getContent(){
      // Returns the shown text, or an empty string when there is no TextView.
      return mTextViewContent!=null?mTextViewContent.getText().toString():"";
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so that the divider is painted on top of them.
        super.dispatchDraw(canvas);
        if(isShowline){
            // The divider is a 2-pixel strip along the bottom edge, inset 15dp from the left and
            // 20dp from the right; for a 400 by 120 pixel row where 15dp = 45 and 20dp = 60, it
            // spans x 45 to 340 and y 118 to 120.
            canvas.drawRect(Utils.dip2px(getContext(),15), getMeasuredHeight()-2,
                    getMeasuredWidth()-Utils.dip2px(getContext(),20),
                    getMeasuredHeight(), mLinePaint);
        }
    }
}
