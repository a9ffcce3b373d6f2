/*
 * Loads image URLs into ImageViews through Glide, tied to the given activity, and skips the load
 * when that activity is null or finishing.
 */
package com.lanvetec.srh.shangronghui.http;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvetec.srh.shangronghui.base.BaseActivity;

public class DfGlideUtils {

    public static void loadImg(BaseActivity that, ImageView imgView, String avatar) {
        // When the load is skipped, the view keeps whatever it already shows.
        if (that != null && !that.isFinishing()) {
            Glide.with(that).load(avatar).into(imgView);
        }
    }

    public static void loadImg(BaseActivity that, ImageView imgView, String avatar, Drawable errorDrawable) {
        if (that != null && !that.isFinishing()) {
            // One drawable serves three cases: while loading, when the URL is null (fallback) and
            // when loading fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(errorDrawable)//设置站位图
                    .fallback(errorDrawable)
                    .error(errorDrawable);
            Glide.with(that).load(avatar).apply(options).into(imgView);
        }
    }
}
