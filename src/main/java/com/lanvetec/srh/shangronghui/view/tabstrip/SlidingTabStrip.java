package com.lanvetec.srh.shangronghui.view.tabstrip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;

public class SlidingTabStrip extends HorizontalScrollView {

	private static final int TAB_TEXTSIZE_DIPS = 14;
	private static final float DEFAULT_DIVIDER_FACTOR = 0.5f;
	private static final String TAG = SlidingTabStrip.class.getSimpleName();
	private static final int TITLE_OFFSET_DIPS = 24;
	private static final int TAB_VIEW_PADDING_DIPS = 12;
	private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

	private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 2;
	private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 8;
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xff33b5e5;

	private static final int DEFAULT_DIVIDER_THICKNESS_DIPS = 1;

	// trigger by tab click
	private DelegateTabClickListener mDelegateTabClickListener;
	// delegates
	public ViewPager.OnPageChangeListener mDelegatePageListener;
	private int mSelectedPosition;
	// return value[0, 1)
	private float mSelectionOffset;
	private int mTabCount;
	private int mTabTextSize;
	private ViewPager mViewPager;
	private final Paint mSelectedIndicatorPaint;
	private final Paint mDividerPaint;
	private LinearLayout.LayoutParams mDefaultTabLayoutParams;
	private LinearLayout.LayoutParams mExpandedTabLayoutParams;
	private final Paint mBottomBorderPaint;

	private TabIndicationInterpolator mTabIndicationInterpolator;
	private boolean shouldExpand;
	private float mDividerFactor;
	private int mTabBackground;
	private int mTabPadding;
	private int mDividerColor;
	private int mIndicatorColor;
	private int mIndicatorHeight;
	private int mBottomBorderHeight;
	private int mBottomBorderColor;
	private int mScrollOffset;
	private LinearLayout mTabsContainer;
	private int mTabIndicationInterpolatorId;
	private int mSelectedColor;
    private int mDefaultColor;      //默认textviww的颜色

	private class TabClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The tab index is found by identity among the container's children. Setting the pager
			// item fires the page listeners before the click delegate runs.
			for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
				if (v == mTabsContainer.getChildAt(i)) {
					mViewPager.setCurrentItem(i);

					if (null != mDelegateTabClickListener) {
						mDelegateTabClickListener.onTabClick(i);
					}
					break;
				}
			}
		}
	}

	/**
	 * 滚动逻辑
	 */
	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		/**
		 * Previous scroll state
		 */
		private int mScrollState;

		@Override
		public void onPageScrollStateChanged(int state) {

			// Kept so that onPageSelected can tell whether scrolling callbacks are still coming.
			mScrollState = state;

			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {

            updateTextViewColor(position);
			// During a drag or settle, onPageScrolled already keeps the strip positioned. Only a
			// selection made while idle needs a direct scroll and redraw.
			if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {

				// Scroll state is idle is touched up or flung, need to redraw
				// in oder to display the ending selection state
				
				scrollToTab(position, 0);
				invalidate();
			}

			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

			int tabStripChildCount = mTabsContainer.getChildCount();
			// Positions without a matching child are ignored, so the adapter and the tab views can
			// briefly disagree.
			if ((tabStripChildCount == 0) || (position < 0)
					|| (position >= tabStripChildCount)) {
				return;
			}

			mSelectedPosition = position;
			mSelectionOffset = positionOffset;

			View selectedTitle = mTabsContainer.getChildAt(position);
			// The strip follows the drag in proportion to it. An offset of 0.25 on a 200 px tab
			// scrolls it by a further 50 px.
			int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle
					.getWidth()) : 0;
			
			scrollToTab(position, extraOffset);
			invalidate();

			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}
	};

	public SlidingTabStrip(Context context) {
		this(context, null);
	}

	public SlidingTabStrip(Context context, AttributeSet attrs) {

		super(context, attrs);

		setHorizontalScrollBarEnabled(false);
		// This stretches the container to the viewport width, which the weighted expanded layout
		// params depend on.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default. Without this, the indicator would never be painted.
		setWillNotDraw(false);

		final float density = getResources().getDisplayMetrics().density;

		TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				R.styleable.SlidingTabStrip);

		shouldExpand = styledAttributes.getBoolean(
				R.styleable.SlidingTabStrip_expand_tabs, false);
		mTabBackground = styledAttributes.getResourceId(
				R.styleable.SlidingTabStrip_tab_background,
				R.drawable.background_tab);
		mScrollOffset = styledAttributes.getDimensionPixelOffset(
				R.styleable.SlidingTabStrip_title_offset,
				(int) (TITLE_OFFSET_DIPS * density));
		mTabPadding = styledAttributes.getDimensionPixelOffset(
				R.styleable.SlidingTabStrip_tab_padding_left_right,
				(int) (TAB_VIEW_PADDING_DIPS * density));
       	mDividerFactor = styledAttributes.getFloat(
				R.styleable.SlidingTabStrip_divider_factor,
				DEFAULT_DIVIDER_FACTOR);
        mBottomBorderHeight = styledAttributes.getDimensionPixelOffset(
                R.styleable.SlidingTabStrip_bottom_border_thickness,
                (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density));
        mIndicatorHeight = styledAttributes.getDimensionPixelOffset(
                R.styleable.SlidingTabStrip_indicator_height,
                (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density));
		// The attribute is read in pixels and kept in sp, the unit createDefaultTabView passes to
		// setTextSize; the default is 14sp.
		final float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		mTabTextSize = Math.round(styledAttributes.getDimension(
				R.styleable.SlidingTabStrip_tab_text_size,TAB_TEXTSIZE_DIPS * scaledDensity) / scaledDensity);

		// Obtain this theme attribute so that we can set the colors to those of
		// the theme
		final TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground,
				typedValue, true);
		// Divider and bottom border default to the theme foreground colour with alpha 0x26 out of
		// 255.
		final int defaultBottomBorderColor = setColorAlpha(
				typedValue.data, DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);

		mDividerColor = styledAttributes.getColor(
				R.styleable.SlidingTabStrip_indicator_divider_color,
				defaultBottomBorderColor);
		mBottomBorderColor = styledAttributes.getColor(
				R.styleable.SlidingTabStrip_bottom_border_color,
				defaultBottomBorderColor);
		mIndicatorColor = styledAttributes.getColor(
				R.styleable.SlidingTabStrip_indicator_color,
				DEFAULT_SELECTED_INDICATOR_COLOR);
		// The selected text colour defaults to the indicator colour.
		mSelectedColor = styledAttributes.getColor(
				R.styleable.SlidingTabStrip_selected_tab_color, mIndicatorColor);
		mDefaultColor = styledAttributes.getColor(
				R.styleable.SlidingTabStrip_default_tab_color,getResources().getColor(android.R.color.black));
		
		// The field is still 0 here, so a missing attribute selects
		// TabIndicationInterpolator.of(0).
		mTabIndicationInterpolatorId = styledAttributes.getInt(
				R.styleable.SlidingTabStrip_tab_indication_interpolator,
				mTabIndicationInterpolatorId);
		styledAttributes.recycle();

		mDefaultTabLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// With a width of 0 and a weight of 1, each tab gets an equal share of the strip. Every
		// tab shares this same instance.
		mExpandedTabLayoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		mTabIndicationInterpolator = TabIndicationInterpolator
				.of(mTabIndicationInterpolatorId);

		mBottomBorderPaint = new Paint();
		mBottomBorderPaint.setColor(mBottomBorderColor);

		mDividerPaint = new Paint();
		mDividerPaint.setAntiAlias(true);
		mDividerPaint.setColor(mDividerColor);
		mDividerPaint
				.setStrokeWidth(DEFAULT_DIVIDER_THICKNESS_DIPS * density);

		mSelectedIndicatorPaint = new Paint();
		mSelectedIndicatorPaint.setColor(mIndicatorColor);

		// TabsContainer
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		mTabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		addView(mTabsContainer);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mViewPager != null) {
			// The scroll position is restored once the view is attached, so a pager already on a
			// later page starts with its tab in view.
			mSelectedPosition = mViewPager.getCurrentItem();
			scrollToTab(mSelectedPosition, 0);
		}
	}

	/**
	 * Bind view pager.
	 *
	 * @param viewPager
	 *            the view pager
	 */
	public void setViewPager(ViewPager viewPager) {

		if (viewPager != null) {
            mViewPager = viewPager;
			// Old tabs are cleared first, so binding again does not duplicate them. A null pager
			// is ignored.
			mTabsContainer.removeAllViews();
            viewPager.setOnPageChangeListener(new InternalViewPagerListener());
			populateTabStrip();
            // The pager's current item is styled as selected and carries the indicator.
            mSelectedPosition = viewPager.getCurrentItem();
            updateTextViewColor(mSelectedPosition);
		}
	}

	/**
	 * Create and add tabs to tab strip.
	 */
	private void populateTabStrip() {

		// The pager must already have an adapter; getCount is called on it without a check.
		final PagerAdapter adapter = mViewPager.getAdapter();

		mTabCount = adapter.getCount();
		for (int i = 0; i < mTabCount; ++i) {

			TextView textView = createDefaultTabView(getContext());
            textView.setText(adapter.getPageTitle(i));
            textView.setOnClickListener(new TabClickListener());

			mTabsContainer.addView(textView);
		}

	}

	protected TextView createDefaultTabView(Context context) {

		TextView textVIew = new TextView(context);
		textVIew.setGravity(Gravity.CENTER);
		textVIew.setTextSize(mTabTextSize);
		textVIew.setSingleLine();
		textVIew.setPadding(mTabPadding, mTabPadding, mTabPadding, mTabPadding);
		textVIew.setBackgroundResource(mTabBackground);
        // Padding, text size, background and expand mode are read when the view is created.
        // Changing them later only affects tabs built after that.
        textVIew.setLayoutParams(shouldExpand ? mExpandedTabLayoutParams : mDefaultTabLayoutParams);
        return textVIew;
	}
	
	/**
	 * 滚动到指定的tab，除第一个tab外保留mScrollOffset的左边距
	 * @param position tab的位置
	 * @param offset   额外的滚动距离
	 */
	private void scrollToTab(int position, int offset) {
		if(mTabCount==0||position<0||position>=mTabCount){
			return;
		}
        View view = mTabsContainer.getChildAt(position);
        if (view != null) {
            int newScrollX = view.getLeft() + offset;
            // Only the first tab at rest scrolls flush to 0. Every other position keeps
            // mScrollOffset of room on the left. For example, left 300 with a 72 px offset gives a
            // scrollX of 228. HorizontalScrollView clamps the value to the scrollable range.
            if (position > 0 || offset > 0) {
                newScrollX -= mScrollOffset;
            }
            scrollTo(newScrollX, 0);
        }
    }

	/**
	 * 选中时改变颜色和字体
	 * @param currentPosition 选中的位置
	 */
	 private void updateTextViewColor(int currentPosition) {
	    for (int i = 0; i < mTabCount; i++) {
	        final Class<TextView> textViewClass = TextView.class;
	        final View childAt = mTabsContainer.getChildAt(i);
	        // Children that are not TextViews are skipped. Unselected tabs are also reset to the tab
	        // text size, while the selected tab keeps its current size.
	        if (textViewClass.isInstance(childAt)) {
	            TextView textView = (TextView) childAt;
	            if (i == currentPosition) {
	                textView.setTextColor(mSelectedColor);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	            } else {
	                textView.setTextColor(mDefaultColor);
                    textView.setTextSize(mTabTextSize);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	            }
	        }
	    }
	}

    
	/**
	 * 设置透明度
	 */
	private static int setColorAlpha(int color, byte alpha) {
		return Color.argb(alpha, Color.red(color), Color.green(color),
				Color.blue(color));
	}

	@Override
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs, getChildAt would return null, so drawing stops here. mSelectedPosition
        // must also index an existing child.
        if (isInEditMode()||mTabCount==0) {
            return;
        }
        final int height = getMeasuredHeight();
        int dividerHeight = (int)(Math.min(Math.max(0f, mDividerFactor), 1f)*height);
        View selectedTitle = mTabsContainer.getChildAt(mSelectedPosition);
        float indicatorThickness = mIndicatorHeight;
        // indicator is 120px wide, centered under the tab
        int left =  selectedTitle.getLeft()+(selectedTitle.getWidth()-120)/2;
        int right = selectedTitle.getRight()-(selectedTitle.getWidth()-120)/2;
        // draw indicator line
        // set indicator height
        if (mSelectionOffset > 0.f && mSelectedPosition < (mTabCount - 1)) {
            final View nextTitle = mTabsContainer.getChildAt(mSelectedPosition+1);
            final float leftEdge = mTabIndicationInterpolator.getLeftEdge(mSelectionOffset);
            final float rightEdge = mTabIndicationInterpolator.getRightEdge(mSelectionOffset);
            final float thickness = mTabIndicationInterpolator.getThickness(mSelectionOffset);
            // While a page is being dragged, each edge moves from the current tab toward the next
            // tab by the fraction the interpolator gives. With left 40, a next tab at left 200
            // with width 300 (target 200 + 90 = 290) and leftEdge 0.5, the new left is 40 + 250 *
            // 0.5 = 165.
            left = (int) (left + (nextTitle.getLeft()+(nextTitle.getWidth()-120)/2 - left)
                    * leftEdge);
            right = (int) (right + (nextTitle.getRight()-(nextTitle.getWidth()-120)/2 - right)
                    * rightEdge);
            indicatorThickness *= thickness;
        }
        
        // The bar is centred on height - mIndicatorHeight / 2 - 15, so scaling the thickness
        // shrinks it around a fixed centre line. With height 100 and thickness 16, it spans 69 to
        // 85.
        final float top = height - mIndicatorHeight / 2.f - indicatorThickness / 2.f -15;
        final float bottom = height - mIndicatorHeight / 2.f + indicatorThickness / 2.f - 15;

        canvas.drawRect(left, top, right, bottom,
                mSelectedIndicatorPaint);

    }

	/**
	 * 接口只响应点击事件
	 *
	 */
	public interface DelegateTabClickListener {

		void onTabClick(int index);
	}

	/**
	 * Sets the function interface to be called after a tab is clicked
	 *
	 * @param delegateTabClickListener
	 *            the delegated click listener
	 */
	public void setDelegateTabClickListener(
			DelegateTabClickListener delegateTabClickListener) {
		mDelegateTabClickListener = delegateTabClickListener;
	}

	public int getBottomBorderHeight() {
		return mBottomBorderHeight;
	}

	/**
	 * Sets the height of the bottom border.
	 *
	 * @param bottomBorderHeight
	 *            the height of the bottom border
	 */
	public void setBottomBorderHeight(int bottomBorderHeight) {
		this.mBottomBorderHeight = bottomBorderHeight;
	}

	public int getBottomBorderColor() {
		return mBottomBorderColor;
	}

	/**
	 * Sets the color of the bottom border.
	 *
	 * @param bottomBorderColor
	 *            the new color for bottom border
	 */
	public void setBottomBorderColor(int bottomBorderColor) {
		this.mBottomBorderColor = bottomBorderColor;
	}

	public int getDividerColor() {
		return mDividerColor;
	}

	/**
	 * Sets the divider color between tabs.
	 *
	 * @param dividerColor
	 *            the new color for divider
	 */
	public void setDividerColor(int dividerColor) {
		this.mDividerColor = dividerColor;
	}

	public float getDividerFactor() {
		return mDividerFactor;
	}

	/*
	 * set divider height as a factor of total height
	 */
	public void setDividerFactor(float dividerFactor) {
		this.mDividerFactor = dividerFactor;
	}

	public int getIndicatorColor() {
		return mIndicatorColor;
	}

	/**
	 * Sets the color of the indicator.
	 *
	 * @param indicatorColor
	 *            the new color for the indicator
	 */
	public void setIndicatorColor(int indicatorColor) {
		this.mIndicatorColor = indicatorColor;
		mSelectedIndicatorPaint.setColor(indicatorColor);
	}

	public int getIndicatorHeight() {
		return mIndicatorHeight;
	}

	/**
	 * Sets the thickness of the selected tab splash.
	 *
	 * @param indicatorHeight
	 *            the new thickness
	 */
	public void setIndicatorHeight(int indicatorHeight) {
		this.mIndicatorHeight = indicatorHeight;
	}

	public int getScrollOffset() {
		return mScrollOffset;
	}

	/**
	 * Sets the left-right scroll offset.
	 *
	 * @param scrollOffset
	 *            the new scroll offset for title bar
	 */
	public void setScrollOffset(int scrollOffset) {
		this.mScrollOffset = scrollOffset;
	}

	public int getSelectedColor() {
		return mSelectedColor;
	}

	/**
	 * Sets the color of selected tab.
	 *
	 * @param selectedColor
	 *            the new selected tab color
	 */
	public void setSelectedColor(int selectedColor) {
		this.mSelectedColor = selectedColor;
	}

	public int getTabBackground() {
		return mTabBackground;
	}

	/**
	 * Sets the resource for tab background image.
	 *
	 * @param tabBackground
	 *            the new background resource
	 */
	public void setTabBackground(int tabBackground) {
		this.mTabBackground = tabBackground;
	}

	public int getTabPaddingLeftRight() {
		return mTabPadding;
	}

	/**
	 * Sets the padding of the tab.
	 *
	 * @param tabPaddingLeftRight
	 *            the new padding of the tab
	 */
	public void setTabPaddingLeftRight(int tabPaddingLeftRight) {
		this.mTabPadding = tabPaddingLeftRight;
	}

	public void enableExpand(boolean isenable) {
		shouldExpand = isenable;
	}

	public TabIndicationInterpolator getTabIndicationInterpolator() {
		return mTabIndicationInterpolator;
	}

	/**
	 * Set the interpolation effect while moving from one tab to the
	 * other.
	 *
	 * @param tabIndicationInterpolator
	 *            the desired interpolation effect
	 */
	public void setTabIndicationInterpolator(
			TabIndicationInterpolator tabIndicationInterpolator) {
		this.mTabIndicationInterpolator = tabIndicationInterpolator;
	}

	public int getTabTextSize() {
		return mTabTextSize;
	}

	/**
	 * Sets the text size of the Tab in sp.
	 *
	 * @param tabTextSize
	 *            the text size(uint:sp)
	 */
	public void setTabTextSize(int tabTextSize) {
		this.mTabTextSize = tabTextSize;
	}

	/**
	 * Sets the delegate page change listener.
	 *
	 * @param delegatePageListener
	 *            the new delegate page change listener
	 */
	public void setDelegatePageListener(ViewPager.OnPageChangeListener delegatePageListener) {
		this.mDelegatePageListener = delegatePageListener;
	}

	/**
	 *在tab右侧添加红点
	 * @param positon textview所在的位置
	 * @param flag    true 显示
	 */
	public void showTabRigthtDrawable(int positon,boolean flag){
		// The position must name an existing tab. Passing false clears all four compound
		// drawables, not just the right one.
		TextView textView = (TextView) mTabsContainer.getChildAt(positon);
		if(flag){
			Drawable rightDrawable = getResources().getDrawable(R.drawable.redpoint_one);
		    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
		}else{
			textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

}
