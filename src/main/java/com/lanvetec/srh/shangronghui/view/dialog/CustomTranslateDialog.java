/*
 * Provides a Dialog whose content view, size, offset, gravity, animation and outside-touch
 * behaviour are collected by the nested Builder. initData copies those builder values into the
 * dialog. They take effect in onCreate, which sets the content view, writes them into the window's
 * layout attributes and sets a background drawable. build picks the themed constructor unless
 * gravity was set to -1. A view must be given to the builder before addViewOnclick is called and
 * before the dialog is shown.
 */
package com.lanvetec.srh.shangronghui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanvetec.srh.shangronghui.R;

/**
 * 自定义的Dialog
 *
 */

public class CustomTranslateDialog extends Dialog {
    private Context mContext;
    // 动画style
    private int mAnimStyle;
    // 内容区域
    private View mRootView;
    // 对齐的style
    private int mGravityStyle;
    // 弹出框宽高
    private int mWidth, mHeight, mLocatinX, mLocationY;
    // 设置点击外边可以
    private boolean mIsTouchOut;

    /**
     * This uses the default dialog theme and is reached only from build when gravity is -1.
     */
    private CustomTranslateDialog(Builder builder) {
        super(builder.mContext);
        initData(builder);
    }

    /**
     * This is the usual path from build, which passes the dialog_translate style as the theme.
     */
    private CustomTranslateDialog(Builder builder, int resStyle) {
        super(builder.mContext, resStyle);
        initData(builder);
    }

    /**
     * 获得数据
     */
    private void initData(Builder build) {
        // The dialog keeps references to the same Context and root View the builder held, not
        // copies of them.
        mContext = build.mContext;
        mWidth = build.mWidth;
        mHeight = build.mHeight;
        mLocationY = build.mLocationY;
        mLocatinX = build.mLocatinX;
        mIsTouchOut = build.mIsTouchOut;
        mRootView = build.mRootView;
        mGravityStyle = build.mGravityStyle;
        mAnimStyle = build.mAnimStyle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mRootView);
        // mIsTouchOut defaults to false, so outside touches do not dismiss the dialog unless
        // isCanTouchOut(true) was called.
        setCanceledOnTouchOutside(mIsTouchOut);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Gravity is CENTER unless changed. x and y default to -1 when x()/y() were never called.
        // Width and height are raw LayoutParams values, so they are 0 if never set, or can be
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        lp.gravity = mGravityStyle;
        lp.x = mLocatinX;
        lp.y = mLocationY;
        lp.height = mHeight;
        lp.width = mWidth;
        win.setAttributes(lp);
        // 设置动画
        win.setWindowAnimations(mAnimStyle);
        // This is set last, so it replaces whatever window background the theme supplied.
        win.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_translate));
    }

    /**
     * 构造者
     *
     */
    public static final class Builder {
        // 设置context
        private Context mContext;
        // 设置style
        private int mAnimStyle;
        // 设置view
        private View mRootView;
        // 得到对齐方式
        private int mGravityStyle;
        // 设置宽喝高
        private int mWidth, mHeight;
        // 设置坐标
        private int mLocatinX = -1, mLocationY = -1;
        //设置点击外面是否消失
        private boolean mIsTouchOut;

        // 构造函数
        public Builder(Context context) {
            // This context is later used both to inflate layouts and to resolve dimension
            // resources.
            mContext = context;
            // 初始化到中间位置
            mGravityStyle = Gravity.CENTER;
        }

        /**
         * 设置弹出框的资源
         *
         * @param layoutRes
         * @return
         */
        public Builder view(int layoutRes) {
            // Inflating with no parent drops the layout root's XML size, so the window size comes
            // only from width/height.
            mRootView = LayoutInflater.from(mContext).inflate(layoutRes, null);
            return this;
        }

        /**
         * 设置弹出框的显示
         *
         * @param view
         * @return
         */
        public Builder view(View view) {
            // This replaces any earlier view; listeners already attached through addViewOnclick
            // stay on the old view and are lost.
            mRootView = view;
            return this;
        }

        /**
         * 设置动画的style
         *
         * @param style
         * @return
         */
        public Builder animStyle(int style) {
            mAnimStyle = style;
            return this;
        }

        /**
         * 设置x轴
         *
         * @param locatinX
         * @return
         */
        public Builder x(int locatinX) {
            mLocatinX = locatinX;
            return this;
        }

        /**
         * 设置y轴坐标
         *
         * @param locatinY
         * @return
         */
        public Builder y(int locatinY) {
            mLocationY = locatinY;
            return this;
        }

        /**
         * 设置高度
         *
         * @param height
         * @return
         */
        public Builder height(int height) {
            mHeight = height;
            return this;
        }

        /**
         * 设置宽度
         *
         * @param width
         * @return
         */
        public Builder width(int width) {
            mWidth = width;
            return this;
        }

        /**
         * 设置高度资源
         *
         * @param height
         * @return
         */
        public Builder heightDimen(int height) {
            // getDimensionPixelOffset truncates to whole pixels, so a dimension resolving to
            // 100.6px gives a height of 100.
            mHeight =  mContext.getResources().getDimensionPixelOffset(height);
            return this;
        }

        /**
         * 设置宽度资源
         *
         * @param width
         * @return
         */
        public Builder widthDimen(int width) {
            // The width is truncated the same way as heightDimen, and it overwrites any value
            // given to width().
            mWidth = mContext.getResources().getDimensionPixelOffset(width);
            return this;
        }

        /**
         * 设置对齐方式
         *
         * @param style
         * @return
         */
        public Builder setGravity(int style) {
            mGravityStyle = style;
            return this;
        }

        /**
         * 设置是否点击返回
         * @param isTrue
         * @return
         */
        public Builder isCanTouchOut(boolean isTrue) {
            mIsTouchOut = isTrue;
            return this;
        }

        /**
         * 设置view事件
         */
        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            // view() must be called first, or mRootView is null; an id that is not in the view
            // also makes findViewById return null, and both cases throw NullPointerException.
            mRootView.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        /**
         * 开始创建dialog
         * @return
         */
        public CustomTranslateDialog build() {
            // The Builder constructor sets gravity to CENTER, so this branch is skipped only when
            // setGravity(-1) was passed explicitly.
            if (mGravityStyle != -1) {
                return new CustomTranslateDialog(this, R.style.dialog_translate);
            }
            return new CustomTranslateDialog(this);
        }
    }
}
