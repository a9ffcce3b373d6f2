/*
 * A text view that cycles a list of strings with a self-rescheduling Runnable posted on the view
 * itself. startScroll resets the index and arms the timer, showNext advances with wraparound and a
 * slide-up animation, and detach and reattach stop and restart the timer. isScrolling is what
 * tells reattachment whether to restart.
 */
package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯
 * Shows the entries one at a time; every 3 seconds the next one slides in from below, and after
 * the last one the first comes again.
 */
public class PaoMaDengTextView extends TextView {

    // 每条显示的时长
    private static final long INTERVAL = 3000;
    // 滑入动画的时长
    private static final long ANIM_DURATION = 500;

    private List<String> mList = new ArrayList<>();
    private int mIndex;
    private boolean isScrolling;

    /**
     * Reposts itself after each step, so a single post keeps the loop going until removeCallbacks.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public PaoMaDengTextView(Context context) {
        super(context);
        init();
    }

    public PaoMaDengTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 设置跑马灯内容
     */
    public void setList(List<String> list) {
        // Only swaps the data; the shown text and the timer change on the next startScroll, which
        // reads the list's size, so it must not be null.
        mList = list;
        mIndex = 0;
    }

    /**
     * 从第一条开始滚动；一条时不滚动，没有内容时为空
     */
    public void startScroll() {
        // Any pending step is cleared first, so repeated calls never run two loops at once.
        removeCallbacks(mScrollRunnable);
        mIndex = 0;
        isScrolling = mList.size() > 1;
        setText(mList.isEmpty() ? "" : mList.get(0));
        if (isScrolling) {
            postDelayed(mScrollRunnable, INTERVAL);
        }
    }

    private void showNext() {
        // Wraps past the end: with 3 entries the index goes 1, 2, 0.
        mIndex = (mIndex + 1) % mList.size();
        setText(mList.get(mIndex));
        // Starts one full view height below (Y value 1 relative to self) and slides up into place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(ANIM_DURATION);
        startAnimation(animation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新显示时继续滚动
        if (isScrolling) {
            removeCallbacks(mScrollRunnable);
            postDelayed(mScrollRunnable, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }
}
