/*
 * Shows a vertical list of recommendation entries, each an inflated item whose image is loaded
 * from the entry's avatar and whose title appears only when flagged. Tapping an item first reports
 * the click with the entry's recid through MaiDianHttpManager, then opens WebActivity on the
 * entry's tourl. setData rebuilds all items. The hosting Context must be a BaseActivity, because
 * both image loading and the screen transition cast it.
 */
package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;
import com.lanvetec.srh.shangronghui.http.managers.MaiDianHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.RecommendFind;

import java.util.List;

public class ReourceRecommendView extends LinearLayout {

    private Context mContext;
    private List<RecommendFind> datas;

    public ReourceRecommendView(Context context) {
        super(context);
        init(context);
    }

    public ReourceRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
    }

    /**
     * Clears previous items and adds one full-width, wrap-content-height item per entry, in list
     * order. The list must be non-null, and an empty list leaves the view empty.
     */
    public void setData(List<RecommendFind> datas) {
        this.datas = datas;
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            View childView = getChildView(datas.get(i), (i == datas.size() - 1));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(childView, layoutParams);
        }
    }

    private View getChildView(RecommendFind bean, boolean hideLine) {
        View childView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_resource_recommend, null, false);
        // Image loading is tied to the hosting activity through this cast, so a Context that is
        // not a BaseActivity fails here with a ClassCastException.
        DfGlideUtils.loadImg((BaseActivity) mContext, (ImageView) childView.findViewById(R.id.hot_recommend_view), bean.avatar);
        childView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                MaiDianHttpManager.getInstance().pushAdClick(mContext, bean.recid, null);

                // The URL is passed under the "url" extra key, which WebActivity must read under
                // the same name. The transition override right after startActivity applies the
                // custom enter and exit animations to this launch.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", bean.tourl);
                mContext.startActivity(intent);
                ((BaseActivity) mContext).overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
            }
        });
        // Only a showtitle of exactly 1 makes the title visible and fills it; any other value
        // leaves title_view as the layout defines it.
        if (bean.showtitle == 1) {
            childView.findViewById(R.id.title_view).setVisibility(VISIBLE);
            ((TextView) childView.findViewById(R.id.title_view)).setText(bean.title);
        }

        return childView;
    }
}
