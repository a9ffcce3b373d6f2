/*
 * Shows text in white on a drawable background with small padding, and measures its height from
 * the width spec so the indicator comes out square when the width is exact.
 */
package com.lanvetec.srh.shangronghui.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;

/**
 *创建bannerview顶部指示器
 */
public class NumberIndicator extends TextView {

    public NumberIndicator(Context ctx) {
        super(ctx);

        setTextColor(Color.WHITE);
        setTextSize(14);
        int dp2 = DensityUtils.dp2px(ctx, 2);
        int dp7 = DensityUtils.dp2px(ctx, 7);

        setBackgroundResource(R.drawable.text_indicator_bg);
        setPadding(dp7, dp2, dp7, dp2);
    }

    /**
     * 强制让宽度和高度一致
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed in place of the height spec, so an exact width gives an equal
        // height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
