/*
 * An ImageView that centre-crops its image and clips its drawing to a rounded outline computed
 * from its current size.
 */
package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * 圆角图片
 * Background and image are both clipped to a rounded rectangle of 5dp corners.
 */
public class DfShapeImgView extends ImageView {

    private static final int RADIUS_DIPS = 5;

    public DfShapeImgView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        // The 5dp radius is turned into pixels once, e.g. 15px at density 3.
        final float radius = RADIUS_DIPS * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow; with it, the view's drawing is cut to
        // the rounded rectangle as well.
        setClipToOutline(true);
    }
}
