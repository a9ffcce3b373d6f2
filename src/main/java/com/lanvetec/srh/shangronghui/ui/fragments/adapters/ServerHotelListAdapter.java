/*
 * Feeds a RecyclerView with hotel rows built from ContentHotelBean items, filling the
 * DfFooterAdapter hooks for item count, row creation and binding. Callers load the list with
 * setData or grow it with addData, and each change rebinds every row. Binding loads the avatar,
 * writes the name, address and two numeric ranges, shows the ad marker for some items and passes
 * flags plus the labels from getHotelFgtd to the tag strip. Row clicks go to the inherited
 * itemClickListener with the bound position.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.common.GateConstant;
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;
import com.lanvetec.srh.shangronghui.ui.activities.beans.ContentHotelBean;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;
import com.lanvetec.srh.shangronghui.view.ResourceTagsLinearView;

import java.util.ArrayList;
import java.util.List;

public class ServerHotelListAdapter extends DfFooterAdapter {
    private Context mContext;
    private List<ContentHotelBean> datas;

    public ServerHotelListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller's list itself is kept, not a copy, so a later addData appends into the caller's
     * list.
     */
    public void setData(List<ContentHotelBean> data) {
        datas = data;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the incoming list is adopted as is; otherwise its items are appended after
     * the current ones. In both cases every row is rebound.
     */
    public void addData(List<ContentHotelBean> data) {
        if (datas != null) {
            datas.addAll(data);
        } else {
            datas = data;
        }
        notifyDataSetChanged();
    }

    public List<ContentHotelBean> getDatas() {
        return datas;
    }

    @Override
    public Context getContent() {
        return mContext;
    }

    @Override
    public int getDataSize() {
        // Before the first setData or addData the count is 0, so the adapter has no data rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerView.ViewHolder dfCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_server_hotel_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void dfBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        DfGlideUtils.loadImg((BaseActivity) mContext, myHolder.avatarView, datas.get(position).avatar);
        myHolder.nameView.setText(datas.get(position).name);
        myHolder.addrView.setText(datas.get(position).addrDesc);
        // With hcmjStart 100 and hcmjEnd 500, this shows the label followed by "100-500m²". The
        // rnrs line below is built the same way, with a "人" suffix.
        myHolder.hcmjView.setText("会场面积：" + datas.get(position).hcmjStart + "-" + datas.get(position).hcmjEnd + "m²");
        myHolder.rnrsView.setText("容纳人数：" + datas.get(position).rnrsStart + "-" + datas.get(position).rnrsEnd + "人");
        // The click handler keeps the position it had when bound. Every data change calls
        // notifyDataSetChanged, so rows are rebound and the position stays current.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onClickEvent(view, position);
                }
            }
        });
        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not the
        // marker shows.
        if (datas.get(position).leavelhydw == 1 || datas.get(position).leavelptrt == 1) {
            myHolder.adShowView.setVisibility(View.VISIBLE);
        } else {
            myHolder.adShowView.setVisibility(View.INVISIBLE);
        }
        myHolder.tagsView.setData(datas.get(position).leavelhydw, datas.get(position).leavelptrt, datas.get(position).leavelppsj, getHotelFgtd(datas.get(position)));
    }

    /**
     * Only non-zero fgtd codes are looked up, in order fgtd1 to fgtd4. For example, fgtd1=3,
     * fgtd2=0, fgtd3=5 and fgtd4=0 give two labels: the map entry for 3, then the one for 5.
     */
    private List<String> getHotelFgtd(ContentHotelBean bean) {
        List<String> list = new ArrayList<>();
        if (bean.fgtd1 != 0) {
            list.add(GateConstant.getConditionHotelFgtdMap().get(bean.fgtd1));
        }
        if (bean.fgtd2 != 0) {
            list.add(GateConstant.getConditionHotelFgtdMap().get(bean.fgtd2));
        }
        if (bean.fgtd3 != 0) {
            list.add(GateConstant.getConditionHotelFgtdMap().get(bean.fgtd3));
        }
        if (bean.fgtd4 != 0) {
            list.add(GateConstant.getConditionHotelFgtdMap().get(bean.fgtd4));
        }
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nameView, addrView, hcmjView, rnrsView;
        private ResourceTagsLinearView tagsView;
        private View adShowView;

        /**
         * Child views are looked up once for each inflated row and then reused on every rebind of
         * that holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.item_icon);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
            addrView = (TextView) itemView.findViewById(R.id.item_addr);
            hcmjView = (TextView) itemView.findViewById(R.id.item_hcmj);
            rnrsView = (TextView) itemView.findViewById(R.id.item_rnrs);
            tagsView = (ResourceTagsLinearView) itemView.findViewById(R.id.tags_layout);
            adShowView = itemView.findViewById(R.id.ad_view);
        }
    }
}
