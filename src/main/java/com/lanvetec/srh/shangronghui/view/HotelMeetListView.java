/*
 * Lists meeting rooms as fixed 58dp rows, showing the first seven unless expanded, with a toggle
 * row below when there are more than seven. Clicking the toggle flips isShowMore and calls setData
 * again with the same list, so the whole list is rebuilt in the new state. While collapsed, the
 * toggle label shows the hidden count; while expanded, it shows a collapse label.
 */
package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.ui.activities.beans.ContentHotelRoom;
import com.lanvetec.srh.shangronghui.utils.Utils;

import java.util.List;

public class HotelMeetListView extends LinearLayout {

    private Context mContext;
    private List<ContentHotelRoom> datas;
    private int maxLength=7;
    private boolean isShowMore;

    public HotelMeetListView(Context context) {
        super(context);
        init(context);
    }

    public HotelMeetListView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }



    private void init(Context context) {
        this.mContext = context;
        setOrientation(VERTICAL);
    }


    public void setData(List<ContentHotelRoom> datas,boolean isShowAll){
         this.isShowMore = isShowAll;
        this.datas = datas;
        // maxLength is 7, or the list size when the list is shorter, for each list set.
        maxLength = Math.min(7, this.datas.size());
        removeAllViews();
        // All rows are shown when expanded, otherwise at most maxLength; for example, 10 rooms
        // collapsed give 7 rows.
        for (int i=0;i<(isShowAll?datas.size():maxLength);i++){
            View view=getChildView(this.datas.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(),58));
            addView(view,params);
        }

        // The toggle row appears only with more than seven rooms; with seven or fewer nothing is
        // hidden and no toggle is added.
        if(datas.size()>maxLength){
            View moreView = getMoreView();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(),58));
            addView(moreView,params);
            moreView.setOnClickListener(clickListener);
        }
    }



    private View getChildView(final ContentHotelRoom bean){
        // Each row shows the room name and a summary built from area, the three size fields joined
        // by " * ", and personEnd.
        View childView= LayoutInflater.from(mContext).inflate(R.layout.item_layout_meet_list,null,false);
        ((TextView)childView.findViewById(R.id.meet_name)).setText(bean.name);
        ((TextView)childView.findViewById(R.id.meet_desc)).setText(bean.area+"m | "+bean.sizeChang+" * "+bean.sizeKuan+" * "+bean.sizeGao+"m | "+bean.personEnd+"人");

        return childView;
    }

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // setData stores isShowAll into isShowMore, so flipping the flag here and passing it
            // back switches between collapsed and expanded.
            isShowMore = !isShowMore;
            setData(datas,isShowMore);
        }
    };

    private View getMoreView(){
        TextView moreTxtView = new TextView(getContext());
        moreTxtView.setGravity(Gravity.CENTER);
        // Read after setData has stored the new state; for example, 10 rooms collapsed give a
        // hidden count of 10 - 7 = 3.
        moreTxtView.setText(isShowMore?"收回列表":"查看更多（"+(datas.size()-maxLength)+"）");
        moreTxtView.setTextColor(Color.parseColor("#0F6EF4"));
        return moreTxtView;
    }

}
