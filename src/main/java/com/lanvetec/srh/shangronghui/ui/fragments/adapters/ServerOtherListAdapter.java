/*
 * Feeds a RecyclerView with rows built from ContentOtherBean items through the DfFooterAdapter
 * hooks; callers set or append the list, and each change rebinds every row. Binding loads the
 * showavatar image, writes the title and addrDetail, shows the ad marker when leavelhydw or
 * leavelptrt is 1, and passes seven leavel flags to the tag strip. The adapter has two click
 * paths: the whole row reports to the inherited itemClickListener, and the call_shop view reports
 * to an OnCallPhoneListener, both with the bound position.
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
import com.lanvetec.srh.shangronghui.http.DfGlideUtils;
import com.lanvetec.srh.shangronghui.ui.activities.beans.ContentOtherBean;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;
import com.lanvetec.srh.shangronghui.view.ResourceTagsLinearView;

import java.util.ArrayList;
import java.util.List;

public class ServerOtherListAdapter extends DfFooterAdapter {
    private Context mContext;
    private List<ContentOtherBean> datas;
    /**
     * Optional; it is checked at click time, so it may be set before or after rows are bound.
     */
    private OnCallPhoneListener callPhoneListener;

    public ServerOtherListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list itself, so the caller and the adapter share one list.
     */
    public void setData(List<ContentOtherBean> data) {
        datas = data;
        notifyDataSetChanged();
    }

    /**
     * A first call adopts the given list; later calls append to it. All rows are rebound either
     * way.
     */
    public void addData(List<ContentOtherBean> data) {
        if (datas != null) {
            datas.addAll(data);
        } else {
            datas = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a click handler can use its position to reach the bean shown in
     * that row.
     */
    public List<ContentOtherBean> getDatas() {
        return datas;
    }

    @Override
    public Context getContent() {
        return mContext;
    }

    @Override
    public int getDataSize() {
        // A null list gives 0 data rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerView.ViewHolder dfCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_server_other_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void dfBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        // Needs a BaseActivity context for the image load; any other context makes the cast throw.
        DfGlideUtils.loadImg((BaseActivity) mContext, myHolder.avatarView, datas.get(position).showavatar);
        myHolder.titleView.setText(datas.get(position).title);
        myHolder.descView.setText(datas.get(position).addrDetail);
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onClickEvent(view, position);
                }
            }
        });
        // The position comes from the bind. Rebinding on every data change keeps it matched to the
        // row's item.
        myHolder.callShopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callPhoneListener != null) {
                    callPhoneListener.onCallPhoneEvent(view, position);
                }
            }
        });
        // INVISIBLE keeps the marker's space in the layout, so rows keep the same layout with or
        // without it.
        if (datas.get(position).leavelhydw == 1 || datas.get(position).leavelptrt == 1) {
            myHolder.adShowView.setVisibility(View.VISIBLE);
        } else {
            myHolder.adShowView.setVisibility(View.INVISIBLE);
        }
        myHolder.tagsView.setData(datas.get(position).leavelhydw, datas.get(position).leavelptrt, datas.get(position).leavelppsj, datas.get(position).leavelsnld, datas.get(position).leavelwnld, datas.get(position).leavelqysj, datas.get(position).leavelptrz);
    }

    private List<String> getOtherTags(String tags) {
        List<String> list = new ArrayList<>();
        if (!Utils.isEmpty(tags)) {
            String[] tagArray = tags.split(",");
            for (String tag : tagArray) {
                list.add(tag);
            }
        }
        return list;
    }

    /**
     * Listeners get the clicked view and the adapter position. They look up the item through
     * getDatas.
     */
    public interface OnCallPhoneListener {
        void onCallPhoneEvent(View view, int position);
    }

    public void setCallPhoneListener(OnCallPhoneListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView titleView, descView;
        private ResourceTagsLinearView tagsView;
        private View callShopView;
        private View adShowView;

        /**
         * Child views are found once per inflated row and cached for reuse.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.item_icon);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            descView = (TextView) itemView.findViewById(R.id.item_desc);
            tagsView = (ResourceTagsLinearView) itemView.findViewById(R.id.tags_layout);
            callShopView = itemView.findViewById(R.id.call_shop);
            adShowView = itemView.findViewById(R.id.ad_view);
        }
    }
}
