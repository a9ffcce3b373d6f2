/*
 * Builds one equal-width child per adapter item and rebuilds every child whenever the adapter
 * reports a change. A tap on a child goes through setSelection, which reports a deselect and
 * select pair plus a selection event to the OnBottomClick listener. The listener should be set
 * before setAdapter, because the per-child states are reported only while children are built. A
 * 2px line is drawn across the top, over the children.
 */
package com.lanvetec.srh.shangronghui.view.bottom;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 自定义底部导航栏
 */

public class CustomBottomView extends LinearLayout {

    /**
     * Index of the selected child; it starts at 0 and is not checked against the item count.
     */
    private int mSelection;     // 底部导航栏默认显示
    private BaseAdapter mAdapter;
    private OnBottomClick mListener;
    private Paint mLinePaint;

    public CustomBottomView(Context context) {
        super(context);
    }

    public CustomBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the children at once, or only clears them if the adapter is null, then adds an
     * observer so later data changes rebuild the whole bar.
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        initView();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(new DataSetObserver() {
              @Override
              public void onChanged() {
                    initView();
              }
            });
        }
    }

    private void initView() {
        mLinePaint = new Paint(getChildCount());

        mLinePaint.setColor(Color.parseColor("#eeeeee"));

        // The rebuild discards every old child, and each view is requested again from the adapter
        // with a null convertView.
        removeAllViews();
        if (mAdapter != null) {
            int n = mAdapter.getCount();
            // Zero width with weight 1 gives each child an equal share, for example a quarter each
            // with four items.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
            param.weight = 1;
            for (int i = 0; i < n; i++) {
                View view = mAdapter.getView(i, null, this);
                // The tag keeps the child's index so the shared click handler can recover its
                // position.
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setSelection((Integer) view.getTag());
                    }
                });

                addView(view, param);
                if (mListener != null) {
                    // Reports every child's starting state, true only for the one at mSelection.
                    mListener.onSelectionChanged(i, view, i == mSelection);
                }
            }
        }

    }

    public void setSelection(int position) {
        // Rejects negatives and indexes at or past the count; with no adapter only negatives are
        // rejected, so -1 is always ignored and mSelection stays as it was.
        if (position < 0 || (mAdapter != null && position >= mAdapter.getCount()))
            return;
        if (mListener != null) {
            if (position == mSelection) {
                mListener.onItemSelected(position, false);
            } else {
                // The old child is reported as deselected before the new one is reported as
                // selected.
                mListener.onSelectionChanged(mSelection, getChildAt(mSelection), false);
                mListener.onSelectionChanged(position, getChildAt(position), true);
                mListener.onItemSelected(position, true);
            }

        }
        // Stored even when no listener is set.
        mSelection = position;
    }

    public int getSelection() {
        return mSelection;
    }

    public void setOnBottomClickListener(OnBottomClick listener){
        mListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the 2px strip sits on top of them.
        canvas.drawRect(0, 0, getMeasuredWidth(), 2, mLinePaint);
    }

    public interface OnBottomClick{

        /**
         * isChanged is false when the already selected tab is tapped again.
         */
        void onItemSelected(int position, boolean isChanged);

        void onSelectionChanged(int position, View view, boolean isSelected);

    }

}
