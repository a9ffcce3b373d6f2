/*
 * Renders order rows for a RecyclerView whose footer handling lives in DfFooterAdapter; the
 * overrides getDataSize, dfCreateViewHolder and dfBindViewHolder give that base the row count,
 * holders and row content. Binding derives everything from one GateOrder. The title comes from
 * ordertype and status, the amount label from status, the icon from ordertype, and the visible
 * buttons, fades and colors from status. Visible buttons are then wired to MethodClickListener
 * with an ORDER_METHOD_* code and the row position, while the title and content areas report to
 * the inherited itemClickListener. The datas list is the shared state: setData replaces it and
 * addData appends to it.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.common.GateConstant;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateOrder;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.DfFooterAdapter;

import java.util.List;

/**
 * 订单列表
 * ClassName: OrderListAdapter
 */
public class OrderListAdapter extends DfFooterAdapter {
    /**
     * Codes passed as the method argument of MethodClickListener.clickMehodEvent to tell which row
     * button was tapped. Each of the six values is sent by exactly one button listener in
     * dfBindViewHolder; ORDER_METHOD_KFP comes from buttonFaPiao.
     */
    public final static int ORDER_METHOD_TS = 1;          // 投诉
    public final static int ORDER_METHOD_LXKF = 2;        // 联系客服
    public final static int ORDER_METHOD_ZFDD = 3;        // 支付订单
    public final static int ORDER_METHOD_QXHY = 4;
    public final static int ORDER_METHOD_WPJ = 5;         // 未评价
    public final static int ORDER_METHOD_KFP = 6;         // 申请发票

    private Context mContext;
    /**
     * Row data, null until setData or addData runs, which getDataSize reports as zero rows. The
     * list object passed in is held directly, not copied, so later addData calls append into that
     * same caller-owned list.
     */
    private List<GateOrder> datas;
    /**
     * Receives row-button taps; while it is null, every button tap is ignored.
     */
    private MethodClickListener methodClickListener;

    public OrderListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<GateOrder> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * When no list is held yet, the argument becomes the data as it is; otherwise its items are
     * appended. Either way every row is refreshed, not only the inserted range.
     */
    public void addData(List<GateOrder> datas) {
        if (this.datas != null) {
            this.datas.addAll(datas);
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    public void setMethodClickListener(MethodClickListener ml) {
        methodClickListener = ml;
    }

    /**
     * Returns the live list itself, so a change made through it only shows after the adapter is
     * notified.
     */
    public List<GateOrder> getDatas() {
        return this.datas;
    }

    @Override
    public Context getContent() {
        return mContext;
    }

    @Override
    public int getDataSize() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerView.ViewHolder dfCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void dfBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows are recycled, so every visibility, alpha, color and listener a row can need is set
        // again on each bind; a state set for one order would otherwise show on the next order
        // bound to this holder.
        final ViewHolder beanHolder = (ViewHolder) holder;
        // The title is always the formatted startTime plus a tail that depends on ordertype. For
        // statuses 1 and 4 the tail is built from order fields; for other statuses it is
        // finaltitle. Example: ordertype 1, status 1, type 2, person 3 gives the time,
        // TYPE_DATAS[1] with its separator, then PERSON_DATAS[2].
        if (datas.get(position).ordertype == 1) {            // 定制
            if (datas.get(position).status == 1 || datas.get(position).status == 4) {
                beanHolder.titleView.setText(Utils.timeToStr(datas.get(position).startTime) + "， " + getTypeTxt(datas.get(position).ordertype, position)
                        + getPersonTxt(datas.get(position).person));
            } else {
                beanHolder.titleView.setText(Utils.timeToStr(datas.get(position).startTime) + "， " + datas.get(position).finaltitle);
            }
        } else if (datas.get(position).ordertype == 2) {     // 旅游保险
            if (datas.get(position).status == 1 || datas.get(position).status == 4) {
                // The separator is added only when person is non-zero, so person 0 ends the title
                // at addrend with no trailing separator.
                beanHolder.titleView.setText(Utils.timeToStr(datas.get(position).startTime) + "， " + datas.get(position).addrend
                        + (datas.get(position).person != 0 ? "， " : "") + getPersonTxt(datas.get(position).person));
            } else {
                beanHolder.titleView.setText(Utils.timeToStr(datas.get(position).startTime) + "， " + datas.get(position).finaltitle);
            }
        } else if (datas.get(position).ordertype == 3) {     // 旅游婚拍
            if (datas.get(position).status == 1 || datas.get(position).status == 4) {
                beanHolder.titleView.setText(Utils.timeToStr(datas.get(position).startTime) + "， " + datas.get(position).addrend);
            } else {
                beanHolder.titleView.setText(Utils.timeToStr(datas.get(position).startTime) + "， " + datas.get(position).finaltitle);
            }
        } else if (datas.get(position).ordertype == 4) {     // 活动
            if (datas.get(position).status == 1 || datas.get(position).status == 4) {
                beanHolder.titleView.setText(Utils.timeToStr(datas.get(position).startTime) + "， " + getActTypeTxt(datas.get(position).ordertype, position)
                        + getPersonTxt(datas.get(position).person));
            } else {
                beanHolder.titleView.setText(Utils.timeToStr(datas.get(position).startTime) + "， " + datas.get(position).finaltitle);
            }
        } else if (datas.get(position).ordertype == 5) {     // 专车接送
            // Car orders ignore status and always show the car type from usecartype.
            beanHolder.titleView.setText(Utils.timeToStr(datas.get(position).startTime) + "， " + getCarTypeTxt(datas.get(position).ordertype, position));
        }

        // Status is 1-based: status 3 reads ORDER_STATUS_DATAS[2]. A status of 0, or one past the
        // array's end, throws ArrayIndexOutOfBoundsException here.
        beanHolder.statusView.setText(GateConstant.ORDER_STATUS_DATAS[datas.get(position).status - 1]);
        beanHolder.statusHintView.setText(GateConstant.getOrderStatusDesc(datas.get(position).status));

        // Amount label by status: 2 and 3 show finalyufu, 5 shows finalyufu + finalweikuan, and 6
        // shows finalweikuan. Every other status hides both views with INVISIBLE, which keeps
        // their space in the layout.
        if (datas.get(position).status == 2 || datas.get(position).status == 3) {
            beanHolder.yuFuView.setVisibility(View.VISIBLE);
            beanHolder.yuFuHintView.setVisibility(View.VISIBLE);
            beanHolder.yuFuHintView.setText("预付:¥ ");
            beanHolder.yuFuView.setText(String.valueOf(datas.get(position).finalyufu));
        } else if (datas.get(position).status == 5) {
            beanHolder.yuFuView.setVisibility(View.VISIBLE);
            beanHolder.yuFuHintView.setVisibility(View.VISIBLE);
            beanHolder.yuFuHintView.setText("费用:¥ ");
            // With numeric fields, a finalyufu of 200 and a finalweikuan of 800 show 1000.
            beanHolder.yuFuView.setText(String.valueOf(datas.get(position).finalyufu + datas.get(position).finalweikuan));
        } else if (datas.get(position).status == 6) {
            beanHolder.yuFuView.setVisibility(View.VISIBLE);
            beanHolder.yuFuHintView.setVisibility(View.VISIBLE);
            beanHolder.yuFuHintView.setText("尾款:¥ ");
            beanHolder.yuFuView.setText(String.valueOf(datas.get(position).finalweikuan));
        } else {
            beanHolder.yuFuView.setVisibility(View.INVISIBLE);
            beanHolder.yuFuHintView.setVisibility(View.INVISIBLE);
        }

        // The icon depends only on ordertype; a value outside 1 to 5 sets no icon here.
        switch (datas.get(position).ordertype) {
            case 1:
                beanHolder.orderTypeImg.setImageDrawable(getContent().getResources().getDrawable(R.drawable.icon_res_method_dingzhi));
                break;
            case 2:
                beanHolder.orderTypeImg.setImageDrawable(getContent().getResources().getDrawable(R.drawable.icon_res_method_lvyoubaoxian));
                break;
            case 3:
                beanHolder.orderTypeImg.setImageDrawable(getContent().getResources().getDrawable(R.drawable.icon_res_method_lvyouhunpai));
                break;
            case 4:
                beanHolder.orderTypeImg.setImageDrawable(getContent().getResources().getDrawable(R.drawable.icon_res_method_));
                break;
            case 5:
                beanHolder.orderTypeImg.setImageDrawable(getContent().getResources().getDrawable(R.drawable.icon_res_method_zhuanchejiesong));
                break;
        }

        // Status picks the visible buttons: 1 shows Lxkf and Qxhy, 2 shows Zfdd and Qxhy, 3 shows
        // Ts and Qxhy, 4 shows Ts and Lxkf, 5 shows FaPiao and Wpj, and 6 shows Lxkf and Zfdd.
        // Statuses 4 and 5 fade the icon to 0.3 and grey the text with #999999. The others keep
        // full opacity, a red amount and black text.
        switch (datas.get(position).status) {
            case 1:
                beanHolder.orderTypeImg.setAlpha(1.0f);

                beanHolder.buttonTs.setVisibility(View.GONE);
                beanHolder.buttonFaPiao.setVisibility(View.GONE);
                beanHolder.buttonLxkf.setVisibility(View.VISIBLE);
                beanHolder.buttonZfdd.setVisibility(View.GONE);
                beanHolder.buttonQxhy.setVisibility(View.VISIBLE);
                beanHolder.buttonWpj.setVisibility(View.GONE);

                beanHolder.yuFuView.setTextColor(Color.parseColor("#ff0000"));
                beanHolder.yuFuHintView.setTextColor(Color.parseColor("#ff0000"));

                beanHolder.titleView.setTextColor(Color.parseColor("#FF000000"));
                beanHolder.statusView.setTextColor(Color.parseColor("#FF000000"));
                beanHolder.statusHintView.setTextColor(Color.parseColor("#666666"));

                break;
            case 2:
                beanHolder.orderTypeImg.setAlpha(1.0f);

                beanHolder.buttonTs.setVisibility(View.GONE);
                beanHolder.buttonFaPiao.setVisibility(View.GONE);
                beanHolder.buttonLxkf.setVisibility(View.GONE);
                beanHolder.buttonZfdd.setVisibility(View.VISIBLE);
                beanHolder.buttonQxhy.setVisibility(View.VISIBLE);
                beanHolder.buttonWpj.setVisibility(View.GONE);

                beanHolder.yuFuView.setTextColor(Color.parseColor("#ff0000"));
                beanHolder.yuFuHintView.setTextColor(Color.parseColor("#ff0000"));

                beanHolder.titleView.setTextColor(Color.parseColor("#FF000000"));
                beanHolder.statusView.setTextColor(Color.parseColor("#FF000000"));
                beanHolder.statusHintView.setTextColor(Color.parseColor("#666666"));

                break;
            case 3:
                beanHolder.orderTypeImg.setAlpha(1.0f);

                beanHolder.buttonTs.setVisibility(View.VISIBLE);
                beanHolder.buttonFaPiao.setVisibility(View.GONE);
                beanHolder.buttonLxkf.setVisibility(View.GONE);
                beanHolder.buttonZfdd.setVisibility(View.GONE);
                beanHolder.buttonQxhy.setVisibility(View.VISIBLE);
                beanHolder.buttonWpj.setVisibility(View.GONE);

                beanHolder.yuFuView.setTextColor(Color.parseColor("#ff0000"));
                beanHolder.yuFuHintView.setTextColor(Color.parseColor("#ff0000"));

                beanHolder.titleView.setTextColor(Color.parseColor("#FF000000"));
                beanHolder.statusView.setTextColor(Color.parseColor("#FF000000"));
                beanHolder.statusHintView.setTextColor(Color.parseColor("#666666"));

                break;
            case 4:
                beanHolder.orderTypeImg.setAlpha(0.3f);

                beanHolder.buttonTs.setVisibility(View.VISIBLE);
                beanHolder.buttonFaPiao.setVisibility(View.GONE);
                beanHolder.buttonLxkf.setVisibility(View.VISIBLE);
                beanHolder.buttonZfdd.setVisibility(View.GONE);
                beanHolder.buttonQxhy.setVisibility(View.GONE);
                beanHolder.buttonWpj.setVisibility(View.GONE);

                beanHolder.yuFuView.setTextColor(Color.parseColor("#999999"));
                beanHolder.titleView.setTextColor(Color.parseColor("#999999"));
                beanHolder.statusView.setTextColor(Color.parseColor("#999999"));
                beanHolder.statusHintView.setTextColor(Color.parseColor("#999999"));

                break;
            case 5:
                beanHolder.orderTypeImg.setAlpha(0.3f);

                beanHolder.buttonTs.setVisibility(View.GONE);
                beanHolder.buttonFaPiao.setVisibility(View.VISIBLE);
                beanHolder.buttonLxkf.setVisibility(View.GONE);
                beanHolder.buttonZfdd.setVisibility(View.GONE);
                beanHolder.buttonQxhy.setVisibility(View.GONE);
                beanHolder.buttonWpj.setVisibility(View.VISIBLE);

                beanHolder.yuFuView.setTextColor(Color.parseColor("#999999"));
                beanHolder.yuFuHintView.setTextColor(Color.parseColor("#999999"));

                beanHolder.titleView.setTextColor(Color.parseColor("#999999"));
                beanHolder.statusView.setTextColor(Color.parseColor("#999999"));
                beanHolder.statusHintView.setTextColor(Color.parseColor("#999999"));

                break;
            case 6:
                beanHolder.orderTypeImg.setAlpha(1.0f);

                beanHolder.buttonTs.setVisibility(View.GONE);
                beanHolder.buttonFaPiao.setVisibility(View.GONE);
                beanHolder.buttonLxkf.setVisibility(View.VISIBLE);
                beanHolder.buttonZfdd.setVisibility(View.VISIBLE);
                beanHolder.buttonQxhy.setVisibility(View.GONE);
                beanHolder.buttonWpj.setVisibility(View.GONE);

                beanHolder.yuFuView.setTextColor(Color.parseColor("#ff0000"));
                beanHolder.yuFuHintView.setTextColor(Color.parseColor("#ff0000"));

                beanHolder.titleView.setTextColor(Color.parseColor("#FF000000"));
                beanHolder.statusView.setTextColor(Color.parseColor("#FF000000"));
                beanHolder.statusHintView.setTextColor(Color.parseColor("#666666"));

                break;
        }

        // Both the title and the content area report the same click to the inherited
        // itemClickListener, with the position captured at bind time.
        beanHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClickEvent(v, position);
                }
            }
        });

        beanHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClickEvent(v, position);
                }
            }
        });

        // The button blocks below read the visibility set by the status switch, so they must stay
        // after it. A GONE button gets no new listener.
        if (beanHolder.buttonTs.getVisibility() != View.GONE) {
            // A pingjiaTousuHave of 0 makes the button active. Any other value fades it, changes
            // its label and clears its listener, so a listener left by an earlier bind of this
            // recycled holder cannot fire.
            if (datas.get(position).pingjiaTousuHave == 0) {      // 0 未投诉
                beanHolder.buttonTs.setAlpha(1.0f);
                beanHolder.buttonTs.setText("投诉");
                beanHolder.buttonTs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (methodClickListener != null) {
                            methodClickListener.clickMehodEvent(v, ORDER_METHOD_TS, position);
                        }
                    }
                });
            } else {
                beanHolder.buttonTs.setAlpha(0.3f);
                beanHolder.buttonTs.setText("已投诉");
                beanHolder.buttonTs.setOnClickListener(null);
            }
        }

        if (beanHolder.buttonWpj.getVisibility() != View.GONE) {
            // Same pattern as the Ts button, driven by pingjiaHave: 0 is tappable, and any other
            // value is faded with the listener removed.
            if (datas.get(position).pingjiaHave == 0) {      // 0 未评价
                beanHolder.buttonWpj.setAlpha(1.0f);
                beanHolder.buttonWpj.setText("未评价");
                beanHolder.buttonWpj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (methodClickListener != null) {
                            methodClickListener.clickMehodEvent(v, ORDER_METHOD_WPJ, position);
                        }
                    }
                });
            } else {
                beanHolder.buttonWpj.setAlpha(0.3f);
                beanHolder.buttonWpj.setText("已评价");
                beanHolder.buttonWpj.setOnClickListener(null);
            }
        }

        if (beanHolder.buttonFaPiao.getVisibility() != View.GONE) {
            // Same pattern again, driven by fapiaohave: 0 sends ORDER_METHOD_KFP, and any other
            // value is faded with its listener cleared.
            if (datas.get(position).fapiaohave == 0) {      // 0 未开票
                beanHolder.buttonFaPiao.setAlpha(1.0f);
                beanHolder.buttonFaPiao.setText("申请发票");
                beanHolder.buttonFaPiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (methodClickListener != null) {
                            methodClickListener.clickMehodEvent(v, ORDER_METHOD_KFP, position);
                        }
                    }
                });
            } else {
                beanHolder.buttonFaPiao.setAlpha(0.3f);
                beanHolder.buttonFaPiao.setText("发票已开");
                beanHolder.buttonFaPiao.setOnClickListener(null);
            }
        }

        // The Zfdd, Lxkf and Qxhy buttons have no done state, and their text and alpha are not
        // changed here. A listener is attached whenever the button is visible.
        if (beanHolder.buttonZfdd.getVisibility() != View.GONE) {
            beanHolder.buttonZfdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (methodClickListener != null) {
                        methodClickListener.clickMehodEvent(v, ORDER_METHOD_ZFDD, position);
                    }
                }
            });
        }

        if (beanHolder.buttonLxkf.getVisibility() != View.GONE) {
            beanHolder.buttonLxkf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (methodClickListener != null) {
                        methodClickListener.clickMehodEvent(v, ORDER_METHOD_LXKF, position);
                    }
                }
            });
        }

        if (beanHolder.buttonQxhy.getVisibility() != View.GONE) {
            beanHolder.buttonQxhy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (methodClickListener != null) {
                        methodClickListener.clickMehodEvent(v, ORDER_METHOD_QXHY, position);
                    }
                }
            });
        }
    }

    /**
     * Returns text only for orderType 1, using type as a 1-based index: type 1 reads
     * TYPE_DATAS[0]. The trailing separator lets the person text follow directly. Any other
     * orderType returns an empty string.
     */
    private String getTypeTxt(int orderType, int position) {
        String result = "";
        if (orderType == 1) {
            result = GateConstant.TYPE_DATAS[datas.get(position).type - 1] + "， ";
        }
        return result;
    }

    /**
     * Same rule as getTypeTxt, but for orderType 4 and reading TYPE_ACT_DATAS with the 1-based
     * type.
     */
    private String getActTypeTxt(int orderType, int position) {
        String result = "";
        if (orderType == 4) {
            result = GateConstant.TYPE_ACT_DATAS[datas.get(position).type - 1] + "， ";
        }
        return result;
    }

    /**
     * For orderType 5 it reads TYPE_CAR_DATAS[usecartype - 1], for example usecartype 2 gives
     * index 1. There is no trailing separator because the car title ends here.
     */
    private String getCarTypeTxt(int orderType, int position) {
        String result = "";
        if (orderType == 5) {
            result = GateConstant.TYPE_CAR_DATAS[datas.get(position).usecartype - 1];
        }
        return result;
    }

    /**
     * A person of 0 gives an empty string. Otherwise the value is a 1-based index: person 1 reads
     * PERSON_DATAS[0].
     */
    private String getPersonTxt(int person) {
        String result = "";
        if (person != 0) {
            result = GateConstant.PERSON_DATAS[person - 1];
        }
        return result;
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View titleLayout;
        View contentLayout;
        TextView titleView;
        TextView statusView;
        TextView statusHintView;
        TextView buttonTs;
        TextView buttonFaPiao;
        TextView buttonLxkf;
        TextView buttonZfdd;
        TextView buttonQxhy;
        TextView buttonWpj;
        ImageView orderTypeImg;
        TextView buttonKfp;
        TextView yuFuView;
        TextView yuFuHintView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.title_layout);
            contentLayout = itemView.findViewById(R.id.content_layout);
            titleView = (TextView) itemView.findViewById(R.id.titleView);

            statusView = (TextView) itemView.findViewById(R.id.order_status_view);
            statusHintView = (TextView) itemView.findViewById(R.id.order_status_hint);

            buttonTs = (TextView) itemView.findViewById(R.id.order_button_tousu);
            buttonFaPiao = (TextView) itemView.findViewById(R.id.order_button_fapiao);
            buttonLxkf = (TextView) itemView.findViewById(R.id.order_button_lxkf);
            buttonZfdd = (TextView) itemView.findViewById(R.id.order_button_zfdd);
            buttonQxhy = (TextView) itemView.findViewById(R.id.order_button_qxhy);
            buttonWpj = (TextView) itemView.findViewById(R.id.order_button_wpj);
            orderTypeImg = (ImageView) itemView.findViewById(R.id.order_create_type);
            buttonKfp = (TextView) itemView.findViewById(R.id.order_button_kfp);
            yuFuView = (TextView) itemView.findViewById(R.id.order_yufukuan);
            yuFuHintView = (TextView) itemView.findViewById(R.id.order_yufukuan_hint);
        }
    }

    /**
     * v is the tapped button, method is one of the ORDER_METHOD_* codes, and position is the
     * adapter position captured when the row was bound.
     */
    public interface MethodClickListener {
        void clickMehodEvent(View v, int method, int position);
    }
}
