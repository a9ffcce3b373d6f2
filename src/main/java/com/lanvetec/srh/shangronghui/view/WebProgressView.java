package com.lanvetec.srh.shangronghui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页加载进度条
 * A bar across the top of the page that grows to the loading progress (0 to 100) and hides once
 * the page is loaded.
 */
public class WebProgressView extends View {

    // 进度变化的动画时长
    private static final int DURATION = 300;

    private Paint mPaint;
    private int mStartColor, mEndColor;
    // 当前绘制的进度 0-100
    private float mProgress;
    private ValueAnimator mAnimator;

    public WebProgressView(Context context) {
        super(context);
        init();
    }

    public WebProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置渐变颜色
     * @param startColor colour at the left end, e.g. "#ff0000"
     * @param endColor colour at the right end
     */
    public void setColor(String startColor, String endColor) {
        mStartColor = Color.parseColor(startColor);
        mEndColor = Color.parseColor(endColor);
        mPaint.setShader(null);
        invalidate();
    }

    /**
     * 设置进度，到100结束并隐藏
     * A value below the one shown starts a new page, so the bar starts again from 0.
     */
    public void setWebProgress(int progress) {
        cancelAnimator();
        if (getVisibility() != VISIBLE || progress < mProgress) {
            mProgress = 0;
            setVisibility(VISIBLE);
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, progress);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (progress >= 100) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                private boolean mCanceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mCanceled) {
                        doEnd();
                    }
                }
            });
        }
        mAnimator.start();
    }

    /**
     * 隐藏进度条
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 结束进度：停止动画，进度归零并隐藏
     */
    public void doEnd() {
        cancelAnimator();
        mProgress = 0;
        hide();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the gradient is rebuilt for the new width when next drawn
        mPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint.getShader() == null) {
            mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }
}
