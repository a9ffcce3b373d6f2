/*
 * Builds a settings-style row in code: a 30dp logo, a weighted middle column with a bold
 * single-line title above a grey single-line description, and a trailing arrow icon, plus an
 * optional divider painted under the children. Its values come from styled XML attributes read in
 * initAttrs, which must run before init because init copies logo, contentHint and contentDesc into
 * the new views. setContent and setDesc replace the texts later, and dispatchDraw adds the divider
 * when isShowline is set.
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
 * 自定义控件：
 */
public class ServerItemView extends LinearLayout {

    private Paint mLinePaint;
    /**
     * Defaults to true when attributes are read. The Context-only constructor reads no attributes,
     * so there it stays false and no divider is drawn.
     */
    private boolean isShowline;
    private String contentHint;
    private String contentDesc;
    private Drawable logo;
    private TextView mTextViewContent;
    private TextView mTextViewDesc;

    private ImageView mImageViewLogo;
    private ImageView mImageViewNext;

    public ServerItemView(Context context) {
        super(context);
        init();
    }

    public ServerItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init();
    }

    /**
     * Reads the MineItemView styleable by index: 0 is the description, 1 the title text, 2 the
     * logo drawable and 3 the divider flag. The TypedArray is recycled once the values are copied
     * out, as the framework requires.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MineItemView, 0, 0);
        contentHint = array.getString(1);
        contentDesc = array.getString(0);
        logo = array.getDrawable(2);
        isShowline = array.getBoolean(3, true);
        array.recycle();
    }

    private void init() {
        mLinePaint = new Paint(getChildCount());
        mLinePaint.setColor(getResources().getColor(R.color.color_line));

        int height = Utils.dip2px(getContext(), 60);
        int iconSize = Utils.dip2px(getContext(), 30);

        setOrientation(HORIZONTAL);

        setMinimumHeight(height);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize, 0);
        layoutParams.setMargins(Utils.dip2px(getContext(), 5), 0, 0, 0);
        mImageViewLogo = new ImageView(getContext());
        mImageViewLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageViewLogo.setImageDrawable(logo);
        addView(mImageViewLogo, layoutParams);

        // Weight 1 lets the text column take all the width left after the two fixed 30dp icons and
        // the margins, which pushes the arrow to the right end.
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(Utils.dip2px(getContext(), 8), 0, 0, 0);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        addView(linearLayout, layoutParams);

        // One wrap-content LayoutParams is reused for both texts inside the vertical column.
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTextViewContent = new TextView(getContext());
        mTextViewContent.setTextSize(15);
        mTextViewContent.setPadding(0, 0, 0, Utils.dip2px(getContext(), 1));
        mTextViewContent.setGravity(Gravity.CENTER_VERTICAL);
        mTextViewContent.setSingleLine();
        mTextViewContent.setText(contentHint);

        mTextViewContent.setTextColor(CompatUtils.getColor(getContext(), R.color.colorNormalBlack));
        mTextViewContent.getPaint().setFakeBoldText(true);
        linearLayout.addView(mTextViewContent, layoutParams1);

        mTextViewDesc = new TextView(getContext());
        mTextViewDesc.setTextSize(12);
        mTextViewDesc.setPadding(0, 0, 0, 0);
        mTextViewDesc.setGravity(Gravity.CENTER_VERTICAL);
        mTextViewDesc.setSingleLine();
        mTextViewDesc.setText(contentDesc);
        mTextViewDesc.setTextColor(CompatUtils.getColor(getContext(), R.color.colorNormalGray));
        linearLayout.addView(mTextViewDesc, layoutParams1);

        layoutParams = new LayoutParams(iconSize, iconSize, 0);
        mImageViewNext = new ImageView(getContext());
        mImageViewNext.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Drawable drawable = CompatUtils.getDrawable(getContext(), R.drawable.img_index_icon_jiantou);
        mImageViewNext.setImageDrawable(drawable);
        addView(mImageViewNext, layoutParams);
    }

    /**
     * Stores the text and updates the title view if it exists, so the field always holds the
     * latest value.
     */
    public void setContent(String content) {
        this.contentHint = content;
        if (mTextViewContent != null) {
            mTextViewContent.setText(content);
        }
    }

    public void setDesc(String desc) {
        contentDesc = desc;
        if (mTextViewDesc != null) {
            mTextViewDesc.setText(desc);
        }
    }

    /**
     * Runs after the children are drawn, so the divider sits on top of them. It is a 2px-high
     * rectangle at the very bottom, inset 15dp on the left and 20dp on the right. For example, if
     * those insets convert to 45px and 60px on a view 1080px wide and 180px high, the rectangle
     * spans x 45 to 1020 and y 178 to 180.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isShowline) {
            canvas.drawRect(Utils.dip2px(getContext(), 15), getMeasuredHeight() - 2, getMeasuredWidth() - Utils.dip2px(getContext(), 20), getMeasuredHeight(), mLinePaint);
        }
    }
}
