/*
 * Builds a vertical list of recommendation rows from RecommendFind beans, each inflated from a
 * layout at a fixed 90dp height. Each row shows an avatar loaded through DfGlideUtils, a title and
 * comma-separated tags, and the last row hides its divider. Tapping a row's action view reports
 * the click and opens the bean's URL in WebActivity. The view's context must be a BaseActivity,
 * because it is cast to one for image loading and the screen transition.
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
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FindMoreListView extends LinearLayout {

    private Context mContext;
    private List<RecommendFind> datas;


    public FindMoreListView(Context context) {
        super(context);
        init(context);
    }

    public FindMoreListView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }



    private void init(Context context) {
        this.mContext = context;
        setOrientation(VERTICAL);
    }


    public void setData(List<RecommendFind> datas){
        this.datas = datas;
        // Rows are rebuilt on each call, and an empty list leaves the view empty.
        removeAllViews();
        for (int i=0;i<datas.size();i++){
            // Passes whether this is the final row so that its bottom divider can be hidden.
            View view=getChildView(this.datas.get(i),i==datas.size()-1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext,90));
            addView(view,params);
        }
    }

    private View getChildView(final RecommendFind bean, boolean islast){
       View childView= LayoutInflater.from(mContext).inflate(R.layout.item_layout_find_other_list,null,false);
       DfGlideUtils.loadImg((BaseActivity) mContext,(ImageView) childView.findViewById(R.id.find_avatar_view),bean.avatar);
        ((TextView)childView.findViewById(R.id.find_title_view)).setText(bean.title);
        if(islast){
            childView.findViewById(R.id.line_view).setVisibility(View.INVISIBLE);
        }
        childView.findViewById(R.id.to_get_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // recid takes priority and a recid of 0 falls back to the bean's own id; for
                // example, recid 0 and id 12 report 12.
                long id=bean.recid==0?bean.id:bean.recid;
                // The click is reported before navigation, with no callback passed.
                MaiDianHttpManager.getInstance().pushAdClick(mContext,id,null);
                Intent intent=new Intent(mContext, WebActivity.class);
                // WebActivity receives the target address in the "url" extra.
                intent.putExtra("url",bean.tourl);
                mContext.startActivity(intent);
                ((BaseActivity)mContext).overridePendingTransition(R.anim.window_normal_in,R.anim.window_normal_out);
            }
        });
        TagsLinearView tagsView = (TagsLinearView) childView.findViewById(R.id.tags_layout);

        // Tags are split on commas into a fresh list for the tag row; empty tags give an empty
        // list.
        tagsView.setData(getOtherTags(bean.tags));
        return childView;
    }

    private List<String> getOtherTags(String tags){
        List<String> list = new ArrayList<>();
        if(!Utils.isEmpty(tags)){
            // String.split drops trailing empty pieces and keeps inner empty ones.
            String[] tagArray = tags.split(",");
            for (String str:tagArray){
                list.add(str);
            }
        }
        return list;
    }
}
