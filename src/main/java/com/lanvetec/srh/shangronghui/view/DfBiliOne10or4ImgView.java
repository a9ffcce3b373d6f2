package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 宽高比例10:4的图片
 * The height follows the measured width: a 1000px wide view is 400px high.
 */
public class DfBiliOne10or4ImgView extends ImageView {

    public DfBiliOne10or4ImgView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width * 4 / 10);
    }
}
