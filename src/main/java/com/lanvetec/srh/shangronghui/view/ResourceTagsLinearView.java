/*
 * Builds a horizontal row of small single-line badge TextViews from integer flags and, optionally,
 * free-text tags. Both setData overloads clear the row first and then add badges in a fixed order,
 * and each flag adds its badge only when it equals 1. The first overload takes seven flags and
 * uses three background styles. The second takes three flags and then fills the row with tags
 * until four badges are shown. All badges share the padding computed in init and are built by the
 * same helper.
 */
package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.util.List;

/**
 * 类说明：资源列表标签类
 */
public class ResourceTagsLinearView extends LinearLayout {

    private Context mContext;
    /**
     * Two dp converted to pixels; it is used as each badge's inner padding and, doubled, as the
     * gap to the next badge.
     */
    private int padding;

    public ResourceTagsLinearView(Context context) {
        super(context);
        init(context);
    }

    public ResourceTagsLinearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        padding = Utils.dip2px(getContext(), 2);
    }

    /**
     * Flags are checked in parameter order, so badges always appear in that order. For example,
     * passing 1 only for the first and last flags yields two badges: the first on the orange-style
     * background with white text, and the last on the plain tag background with #0F6EF4 text. Any
     * value other than 1, such as 2 or -1, adds nothing.
     */
    public void setData(int leavelhydw, int leavelptrt, int leavelppsj, int leavelsnld, int leavelwnld, int leavelqysj, int leavelptrz) {
        removeAllViews();
        // A single LayoutParams instance is shared by every badge added below; its only margin is
        // the right-side spacing.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, padding * 2, 0);
        if (leavelhydw == 1) {
            TextView childView = getChildView("会员单位");
            childView.setBackground(getResources().getDrawable(R.drawable.shape_item_tag_orangle_style));
            childView.setTextColor(Color.parseColor("#ffffff"));
            addView(childView, layoutParams);
        }

        if (leavelptrt == 1) {
            TextView childView = getChildView("平台热推");
            childView.setBackground(getResources().getDrawable(R.drawable.shape_item_tag_orangle_style));
            childView.setTextColor(Color.parseColor("#ffffff"));
            addView(childView, layoutParams);
        }

        if (leavelppsj == 1) {
            TextView childView = getChildView("品牌商家");
            childView.setBackground(getResources().getDrawable(R.drawable.shape_item_tag_blur_style));
            childView.setTextColor(Color.parseColor("#ffffff"));
            addView(childView, layoutParams);
        }

        if (leavelsnld == 1) {
            TextView childView = getChildView("十年商家");
            childView.setBackground(getResources().getDrawable(R.drawable.shape_item_tag_blur_style));
            childView.setTextColor(Color.parseColor("#ffffff"));
            addView(childView, layoutParams);
        }

        if (leavelwnld == 1) {
            TextView childView = getChildView("五年商家");
            childView.setBackground(getResources().getDrawable(R.drawable.shape_item_tag_blur_style));
            childView.setTextColor(Color.parseColor("#ffffff"));
            addView(childView, layoutParams);
        }

        if (leavelqysj == 1) {
            TextView childView = getChildView("企业商家");
            childView.setBackground(getResources().getDrawable(R.drawable.shape_item_tag_style));
            childView.setTextColor(Color.parseColor("#0F6EF4"));
            addView(childView, layoutParams);
        }

        if (leavelptrz == 1) {
            TextView childView = getChildView("普通认证");
            childView.setBackground(getResources().getDrawable(R.drawable.shape_item_tag_style));
            childView.setTextColor(Color.parseColor("#0F6EF4"));
            addView(childView, layoutParams);
        }
    }

    /**
     * currentIndex counts the badges already added, so the free-text tags can be capped at a total
     * of four badges.
     */
    public void setData(int leavelhydw, int leavelptrt, int leavelppsj, List<String> tags) {
        removeAllViews();
        int currentIndex = 0;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, padding * 2, 0);
        if (leavelhydw == 1) {
            currentIndex++;
            TextView childView = getChildView("会员单位");
            childView.setBackground(getResources().getDrawable(R.drawable.shape_item_tag_orangle_style));
            childView.setTextColor(Color.parseColor("#ffffff"));
            addView(childView, layoutParams);
        }

        if (leavelptrt == 1) {
            currentIndex++;
            TextView childView = getChildView("平台热推");
            childView.setBackground(getResources().getDrawable(R.drawable.shape_item_tag_orangle_style));
            childView.setTextColor(Color.parseColor("#ffffff"));
            addView(childView, layoutParams);
        }

        if (leavelppsj == 1) {
            currentIndex++;
            TextView childView = getChildView("品牌商家");
            childView.setBackground(getResources().getDrawable(R.drawable.shape_item_tag_blur_style));
            childView.setTextColor(Color.parseColor("#ffffff"));
            addView(childView, layoutParams);
        }
        // Tags are added in list order while fewer than four badges exist. For example, with two
        // flags set currentIndex is 2, so only the first two tags are added; with all three flags
        // set, only one tag fits. A null list adds no tags, and once the cap is reached the loop
        // still walks the rest of the list without adding anything.
        for (int i = 0; tags != null && i < tags.size(); i++) {
            if (currentIndex < 4) {
                currentIndex++;
                TextView childView = getChildView(tags.get(i));
                childView.setBackground(getResources().getDrawable(R.drawable.shape_item_tag_style));
                childView.setTextColor(Color.parseColor("#0F6EF4"));
                addView(childView, layoutParams);
            }
        }
    }

    /**
     * Builds one badge with the shared padding and centred 10sp text, limited to one line and
     * ended with an ellipsis when too long; callers set the background and text colour.
     */
    private TextView getChildView(String txt) {
        TextView textView = new TextView(getContext());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(10);
        textView.setText(txt);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
