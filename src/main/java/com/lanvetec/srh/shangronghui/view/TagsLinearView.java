/*
 * Lays out a list of strings as a horizontal row of identical single-line tag badges, each with
 * the plain tag background and #0F6EF4 text, rebuilt from scratch on each setData call.
 */
package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.util.List;

public class TagsLinearView extends LinearLayout {

    private Context mContext;
    private List<String> datas;
    private int padding;

    public TagsLinearView(Context context) {
        super(context);
        init(context);
    }

    public TagsLinearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        padding = Utils.dip2px(getContext(), 2);
    }

    /**
     * Adds badges in list order, with a right margin of twice the padding between them. The list
     * must be non-null, and an empty one clears the row. Badges beyond the available width do not
     * wrap, because the row is a single horizontal LinearLayout.
     */
    public void setData(List<String> datas) {
        this.datas = datas;
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            View childView = getChildView(datas.get(i), (i == datas.size() - 1));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, padding * 2, 0);
            addView(childView, layoutParams);
        }
    }

    /**
     * Padding is the 2dp value from init; the text is 10sp, centred, and cut with an ellipsis
     * after one line.
     */
    private View getChildView(String txt, boolean hideLine) {
        TextView textView = new TextView(getContext());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(getResources().getDrawable(R.drawable.shape_item_tag_style));
        textView.setTextColor(Color.parseColor("#0F6EF4"));
        textView.setTextSize(10);
        textView.setText(txt);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
