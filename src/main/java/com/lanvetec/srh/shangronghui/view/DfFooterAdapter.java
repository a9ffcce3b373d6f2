/*
 * Base RecyclerView adapter that appends one footer row after the subclass's data rows and uses
 * that footer to request the next page. Subclasses supply the context, the data count, and their
 * own holder creation and binding, while this class maps positions to the normal or footer type.
 * With a listener set, each binding of the footer calls loadMore until setLoadEnd(true) switches
 * the footer to its end state and rebinds all rows.
 */
package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;

public abstract class DfFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: every data position is normal and the last position is the footer.
     */
    private static final int ITEM_TYPE_NORMAL = 1;
    private static final int ITEM_TYPE_FOTTER = 2;
    private LoadMoreListener loadMoreListener;
    private boolean isLoadEnd;

    /**
     * Stored for subclasses to call from their own bindings; this class never invokes it.
     */
    protected OnRecyclerItemClickListener itemClickListener;

    public void setItemClickListener(OnRecyclerItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // An unknown viewType leaves holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE_NORMAL: {
                holder = dfCreateViewHolder(viewGroup);
                break;
            }
            case ITEM_TYPE_FOTTER:
                holder = new MessageFooterHolder(LayoutInflater.from(getContent()).inflate(R.layout.item_loading_view, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // Positions at or past getDataSize belong to the footer; for example, with 5 items
        // position 5 is the footer and positions 0 to 4 go to the subclass.
        if (pos >= getDataSize()) {
            loadLatestData(viewHolder,pos);
        } else {
            dfBindViewHolder(viewHolder,pos);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer, so no load is requested until data
        // exists; otherwise one extra slot holds the footer, so 5 items give 6.
        return getDataSize() == 0 ? 0 : getDataSize() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position is the footer: with a count of 6, positions 0 to 4 are normal
        // and 5 is the footer.
        return position + 1 < getItemCount() ? ITEM_TYPE_NORMAL : ITEM_TYPE_FOTTER;
    }

    private void loadLatestData(RecyclerView.ViewHolder holder,int position) {
        // Without a listener the footer keeps the visibility set in its layout.
        if(loadMoreListener!=null){
            MessageFooterHolder footerHolder = (MessageFooterHolder) holder;
            // Both views stay in the layout and only toggle between visible and invisible, so the
            // footer height does not change.
            if(isLoadEnd){
                //没有更多了
                footerHolder.footerHintView.setVisibility(View.INVISIBLE);
                footerHolder.footerEndView.setVisibility(View.VISIBLE);
            }else{
                //正在加载中
                footerHolder.footerHintView.setVisibility(View.VISIBLE);
                footerHolder.footerEndView.setVisibility(View.INVISIBLE);
                // This runs during binding, so the listener is called again each time the footer
                // is rebound until the load is marked ended.
                loadMoreListener.loadMore();
            }
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadEnd(boolean loadEnd) {
        isLoadEnd = loadEnd;
        // Rebinds all rows so the footer shows the new state at once.
        notifyDataSetChanged();
    }

    /**
     * Context used to inflate the footer layout.
     */
    public abstract Context getContent();

    public abstract int getDataSize();

    public abstract RecyclerView.ViewHolder dfCreateViewHolder(ViewGroup viewGroup);

    public abstract void dfBindViewHolder(RecyclerView.ViewHolder viewHolder,final int position);

    private class MessageFooterHolder extends BaseViewHolder {

        public View footerHintView;
        public View footerEndView;

        public MessageFooterHolder(View itemView) {
            super(itemView);
            footerHintView = itemView.findViewById(R.id.load_view);
            footerEndView = itemView.findViewById(R.id.end_view);
        }
    }

    private class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }



    public interface LoadMoreListener {
        void loadMore();
    }
    public interface OnRecyclerItemClickListener{
        void onClickEvent(View view, int position);
    }
}
