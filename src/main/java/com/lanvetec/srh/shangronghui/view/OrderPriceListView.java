/*
 * Renders a list of GateOrderPrice entries as a vertical stack of inflated key/value rows,
 * rebuilding every row on each setData call; each row shows pricetitle in its key view and
 * pricedata in its value view.
 */
package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateOrderPrice;
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.util.List;

public class OrderPriceListView extends LinearLayout {

    private Context mContext;
    private List<GateOrderPrice> datas;

    public OrderPriceListView(Context context) {
        super(context);
        init(context);
    }

    public OrderPriceListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
    }

    /**
     * Replaces all existing rows with one row per entry, in list order, so repeated calls never
     * accumulate rows. The list must be non-null, and an empty list leaves the view with no rows.
     * Each row is full width with a fixed height of 35dp.
     */
    public void setData(List<GateOrderPrice> datas) {
        this.datas = datas;
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            View childView = getChildView(datas.get(i), (i == datas.size() - 1));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 35));
            addView(childView, layoutParams);
        }
    }

    /**
     * Inflates the row layout without a parent, so the LayoutParams applied in setData decide its
     * size; pricedata is turned into text with String.valueOf before display.
     */
    private View getChildView(GateOrderPrice bean, boolean hideLine) {
        View childView = LayoutInflater.from(mContext).inflate(R.layout.item_order_price_list, null, false);
        ((TextView) childView.findViewById(R.id.key_view)).setText(bean.pricetitle);
        ((TextView) childView.findViewById(R.id.value_view)).setText(String.valueOf(bean.pricedata));
        return childView;
    }
}
