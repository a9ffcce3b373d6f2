/*
 * Builds a horizontal title bar in code: a square back button that closes the hosting Activity,
 * followed by a single-line title that takes the remaining width. The bar pads its top by the
 * status bar height so its content sits below the status bar. When inflated from XML, the title
 * comes from a layout attribute, and setTitle can change the shown text later.
 */
package com.lanvetec.srh.shangronghui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.utils.CompatUtils;
import com.lanvetec.srh.shangronghui.utils.Utils;

//自定义导航栏
public class CustomTitle extends LinearLayout {
    private ImageView mImageViewBack;
    private TextView mTextViewTitle;
    private String title;//标题文字

    private Paint mLinePaint;
    public CustomTitle(Context context) {
        super(context);
        init();
    }

    public CustomTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init so that title is already set when init creates the
        // TextView; with the one-argument constructor title stays null and the bar starts with no
        // text.
        initAttrs(attrs);
        init();
    }
    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTitle,
                0, 0);
        // Index 0 is the first entry of the CustomTitle styleable array; the result is null when
        // the attribute is absent.
        title = a.getString(0);
        a.recycle();
    }

   private void init(){
       int statusHeight=Utils.getStatusBarHeight();
       int titleHeight=getContext().getResources().getDimensionPixelSize(R.dimen.titleBar);
       setOrientation(HORIZONTAL);
       setMinimumHeight(titleHeight);
       // Top padding equal to the status bar height pushes the children below the status bar area.
       setPadding(0,statusHeight,0,0);
       setBackgroundResource(R.drawable.shap_main_background);
       //返回键
       LayoutParams paramsBack=new LayoutParams(titleHeight, titleHeight,0);
       // The back button is square, with both sides equal to the title bar height, and has weight
       // 0 so it never grows.
       mImageViewBack=new ImageView(getContext());
       mImageViewBack.setScaleType(ImageView.ScaleType.FIT_XY);
       Drawable backDrawable= CompatUtils.getDrawable(getContext(),R.drawable.icon_leftarrow);
       mImageViewBack.setImageDrawable(backDrawable);
       int padding=Utils.dip2px(getContext(),8);//上下左右的间距
       mImageViewBack.setPadding(padding,padding,padding,padding);
       addView(mImageViewBack,paramsBack);
       //标题
       LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,1);
       // Weight 1 lets the title take all width left after the back button; single line plus
       // middle ellipsize shortens a long title in its middle.
       mTextViewTitle=new TextView(getContext());
       mTextViewTitle.setTextSize(18);
       mTextViewTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
       mTextViewTitle.setPadding(0,0,0,0);
       mTextViewTitle.setGravity(Gravity.CENTER_VERTICAL);
       mTextViewTitle.setSingleLine();
       mTextViewTitle.setText(title);
       mTextViewTitle.setTextColor(CompatUtils.getColor(getContext(),R.color.white));
       addView(mTextViewTitle,params);

       mLinePaint = new Paint(getChildCount());
       mLinePaint.setColor(getResources().getColor(R.color.colorMainGay));
       mImageViewBack.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View view) {
               // Finishes only when the context is an Activity; with any other context the tap
               // does nothing.
               if(getContext()!=null&& getContext() instanceof Activity){
                   ((Activity)getContext()).finish();
               }
           }
       });
   }
    public void setTitle(String title) {
        this.title = title;
        // mTextViewTitle is null only before init has run; the field keeps the value either way.
        if(mTextViewTitle!=null){
            mTextViewTitle.setText(title);
        }
    }
    public String getTitle(){
      // Reads the text actually shown rather than the title field, and returns an empty string
      // when no TextView exists.
      return mTextViewTitle!=null?mTextViewTitle.getText().toString():"";
    }


}
