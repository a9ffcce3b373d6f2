/*
 * A FrameLayout holding a ViewPager and an optional "n/total" counter in its bottom-right corner.
 * setPages installs an adapter whose pages come from the caller's ViewCreator and starts on pager
 * position 1; every pager position maps to a data index through toRealPosition. Auto-turning is a
 * Runnable posted on this view that advances the pager by one and reposts itself. It is paused by
 * touch and by detach, and resumed on release and on reattach. setScrollDuration swaps the pager's
 * internal Scroller by reflection to set how long a page turn takes.
 */
package com.lanvetec.srh.shangronghui.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 循环轮播的banner
 * The pager holds a copy of the last page before the first and a copy of the first after the
 * last; when a scroll comes to rest on a copy the pager jumps to the page it copies, so the pages
 * turn round without end.
 */
public class CustomBanner<T> extends FrameLayout {

    /**
     * 指示器的样式
     */
    public enum IndicatorStyle {
        // 没有指示器
        NONE,
        // 数字指示器 "当前/总数"
        NUMBER
    }

    /**
     * 创建和绑定每一页
     */
    public interface ViewCreator<T> {
        /**
         * position is the data index, not the pager position; the adapter calls this for every
         * page it instantiates, including the two copies.
         */
        View createView(Context context, int position);

        /**
         * Called right after the view is added to the pager, with the data item at that index.
         */
        void updateUI(Context context, View convertView, int position, T t);
    }

    /**
     * 点击页面
     */
    public interface OnPageClickListener<T> {
        /**
         * Receives the data index and item, so a tap on a copy reports the page it copies.
         */
        void onPageClick(int position, T t);
    }

    private Context mContext;
    private ViewPager mBannerViewPager;
    private NumberIndicator mNumberIndicator;
    private ViewCreator<T> mCreator;
    private List<T> mDatas;
    private OnPageClickListener<T> mOnPageClickListener;
    // 自动翻页的间隔
    private long mIntervalTime;
    /**
     * Set by startTurning and never cleared here; touch, attach and detach only read it.
     */
    private boolean isTurning;

    /**
     * Moves one pager position forward with animation; landing on the trailing copy is then
     * corrected by the jump in the idle-state callback.
     */
    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            mBannerViewPager.setCurrentItem(mBannerViewPager.getCurrentItem() + 1, true);
            postDelayed(this, mIntervalTime);
        }
    };

    public CustomBanner(Context context) {
        super(context);
        init(context);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mBannerViewPager = new ViewPager(context);
        mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Also fires for the copies, which is why the counter maps through toRealPosition:
                // pager position 0 reads as the last item.
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 停在复制页上时跳到它复制的页
                if (state == ViewPager.SCROLL_STATE_IDLE && mDatas != null) {
                    int current = mBannerViewPager.getCurrentItem();
                    // With 3 items the pager has 5 positions: resting on 0 jumps to 3 and resting
                    // on 4 jumps to 1, both without animation, so the swap cannot be seen.
                    if (current == 0) {
                        mBannerViewPager.setCurrentItem(mDatas.size(), false);
                    } else if (current == mDatas.size() + 1) {
                        mBannerViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        addView(mBannerViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mNumberIndicator = new NumberIndicator(context);
        // Stays hidden until setIndicatorStyle is given NUMBER.
        mNumberIndicator.setVisibility(GONE);
        addView(mNumberIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
    }

    /**
     * 设置页面和数据，显示第一页
     */
    public CustomBanner<T> setPages(ViewCreator<T> creator, List<T> datas) {
        mCreator = creator;
        mDatas = datas;
        // A new adapter on each call; with a null or empty list its count is 0 and no page is
        // shown.
        mBannerViewPager.setAdapter(new BannerPagerAdapter());
        // Position 1 is the first real item, because position 0 holds the copy of the last.
        mBannerViewPager.setCurrentItem(1, false);
        updateIndicator();
        return this;
    }

    /**
     * 设置指示器样式
     */
    public CustomBanner<T> setIndicatorStyle(IndicatorStyle style) {
        mNumberIndicator.setVisibility(style == IndicatorStyle.NUMBER ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置指示器到banner底边和右边的距离(px)
     */
    public CustomBanner<T> setIndicatorInterval(int interval) {
        LayoutParams params = (LayoutParams) mNumberIndicator.getLayoutParams();
        // Sets all four margins, leaving only the bottom and right ones non-zero.
        params.setMargins(0, 0, interval, interval);
        mNumberIndicator.setLayoutParams(params);
        return this;
    }

    /**
     * 设置翻页动画的时长(毫秒)
     */
    public CustomBanner<T> setScrollDuration(int duration) {
        // ViewPager takes the duration of a page turn from its own Scroller, so it is swapped for
        // one with a fixed duration; if that fails the pager keeps its own speed.
        try {
            // Relies on the ViewPager's private field name; if the field is missing, the exception
            // is caught below.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(mBannerViewPager, new FixedDurationScroller(mContext, duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 开始自动翻页
     * @param intervalTime 间隔(毫秒)
     */
    public CustomBanner<T> startTurning(long intervalTime) {
        mIntervalTime = intervalTime;
        isTurning = true;
        // Removing first keeps a repeated call from starting a second loop.
        removeCallbacks(mTurningTask);
        postDelayed(mTurningTask, mIntervalTime);
        return this;
    }

    /**
     * 设置页面点击
     */
    public CustomBanner<T> setOnPageClickListener(OnPageClickListener<T> listener) {
        mOnPageClickListener = listener;
        return this;
    }

    /**
     * 翻页位置对应的数据位置
     * Pager position 0 is a copy of the last item, 1 to count the items, count + 1 a copy of the
     * first.
     */
    static int toRealPosition(int pagerPosition, int count) {
        // Adding count before the modulo keeps the result non-negative: with count 3, pager 0
        // gives 2, 1 gives 0 and 4 gives 0.
        return (pagerPosition - 1 + count) % count;
    }

    private void updateIndicator() {
        if (mDatas != null && !mDatas.isEmpty()) {
            int position = toRealPosition(mBannerViewPager.getCurrentItem(), mDatas.size());
            mNumberIndicator.setText((position + 1) + "/" + mDatas.size());
        }
    }

    /**
     * 手指按下时暂停自动翻页，抬起后继续
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isTurning) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Seen here before the children, so the timer stops even when the pager consumes
                // the touch; the event is still passed on unchanged.
                removeCallbacks(mTurningTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mTurningTask);
                // Release restarts a full interval rather than the time that was left.
                postDelayed(mTurningTask, mIntervalTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isTurning) {
            removeCallbacks(mTurningTask);
            postDelayed(mTurningTask, mIntervalTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn; isTurning stays true, so onAttachedToWindow can restart it.
        removeCallbacks(mTurningTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Two extra positions hold the copies; the count is 0 without data, so instantiateItem
            // never indexes an empty list.
            return mDatas == null || mDatas.isEmpty() ? 0 : mDatas.size() + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pagerPosition) {
            // The copy positions get their own view instances, built from the same item as the
            // page they copy.
            final int position = toRealPosition(pagerPosition, mDatas.size());
            final T item = mDatas.get(position);
            View view = mCreator.createView(mContext, position);
            container.addView(view);
            mCreator.updateUI(mContext, view, position, item);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so a listener set after setPages still applies.
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onPageClick(position, item);
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key object, which matches isViewFromObject.
            container.removeView((View) object);
        }
    }

    /**
     * 固定时长的Scroller
     */
    private static class FixedDurationScroller extends Scroller {
        private int mDuration;

        FixedDurationScroller(Context context, int duration) {
            super(context, new DecelerateInterpolator());
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration passed in is ignored and the fixed one is always used.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // This form would use Scroller's default duration, so it is routed to the fixed one as
            // well.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
