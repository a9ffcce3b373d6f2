/*
 * Creates a PopupWindow through a builder whose setters may be called in any order. create()
 * passes the builder to the private constructor, which hands the inflated view, width and height
 * to PopupWindow and applies the outside-touch flag. The constructor also searches the view tree
 * once for the first RecyclerView, so callers can attach an adapter through getRecyclerView.
 */
package com.lanvetec.srh.shangronghui.view.popupwindows;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 筛选的下拉弹窗
 * Built from a layout that holds a RecyclerView; the screen fills that list and shows the popup
 * under its sort bar.
 */
public class DfPopupWindow extends PopupWindow {

    private RecyclerView mRecyclerView;

    private DfPopupWindow(Builder builder) {
        super(builder.mContentView, builder.mWidth, builder.mHeight);
        setOutsideTouchable(builder.mIsOutsideTouchable);
        // Searched once, at construction. A RecyclerView added to the layout later is not found.
        mRecyclerView = findRecyclerView(builder.mContentView);
    }

    /**
     * 获得弹窗中的列表，布局中没有时为null
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 在布局中查找第一个RecyclerView
     */
    private static RecyclerView findRecyclerView(View view) {
        // Depth first, children in index order: a RecyclerView nested inside the first child wins
        // over a direct second child. The view itself is checked first, so a layout whose root is
        // a RecyclerView returns the root.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView recyclerView = findRecyclerView(group.getChildAt(i));
                if (recyclerView != null) {
                    return recyclerView;
                }
            }
        }
        // Reached for a leaf that is not a RecyclerView, and for a null view, since instanceof is
        // false for null.
        return null;
    }

    /**
     * 构造者
     */
    public static class Builder {
        private Context mContext;
        private View mContentView;
        /**
         * Both stay 0 until setWidthAndHeight is called.
         */
        private int mWidth, mHeight;
        // 点击外部是否消失
        private boolean mIsOutsideTouchable;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置弹窗的布局
         */
        public Builder setView(int layoutRes) {
            // Inflated with no parent, so the layout root's XML size is dropped and the popup's
            // size comes only from setWidthAndHeight. Calling setView again replaces the earlier
            // view.
            mContentView = LayoutInflater.from(mContext).inflate(layoutRes, null);
            return this;
        }

        /**
         * 设置宽高，像素或MATCH_PARENT、WRAP_CONTENT
         */
        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /**
         * 设置点击外部是否消失
         */
        public Builder setOutsideTouchable(boolean touchable) {
            mIsOutsideTouchable = touchable;
            return this;
        }

        /**
         * 创建弹窗，setView必须先调用
         */
        public DfPopupWindow create() {
            return new DfPopupWindow(this);
        }
    }
}
