/*
 * Inflates a screen with a recommendation view, a scrolling ticker, a hint label and fifteen
 * tappable service tiles. It then wires the tiles and starts two network requests. onCreateView
 * runs initView, initListener and initData in that order, so the view fields are set before any
 * request callback can use them. Each tile tap opens one of two list activities with an integer
 * "server_index" extra. Each request callback parses the response and hands it to a bind method,
 * which checks that the host activity is still alive and posts the view update with runOnUiThread.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.mains;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseFragment;
import com.lanvetec.srh.shangronghui.http.HttpCallBack;
import com.lanvetec.srh.shangronghui.http.HttpRequestManager;
import com.lanvetec.srh.shangronghui.http.HttpResultJsonObjBean;
import com.lanvetec.srh.shangronghui.http.managers.RecommendHttpManager;
import com.lanvetec.srh.shangronghui.ui.activities.ServerHotelListActivity;
import com.lanvetec.srh.shangronghui.ui.activities.ServerOtherListActivity;
import com.lanvetec.srh.shangronghui.ui.activities.beans.RecommendFind;
import com.lanvetec.srh.shangronghui.view.PaoMaDengTextView;
import com.lanvetec.srh.shangronghui.view.ReourceRecommendView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourcesFragment extends BaseFragment {
    /**
     * Set in initView and given the parsed recommendation list in bindDataView; it is null until
     * onCreateView has run.
     */
    private ReourceRecommendView reourceRecommendView;
    /**
     * Gets the ticker strings from bindPaoMaDengView, either the server's or the fallback set, and
     * is then started scrolling.
     */
    private PaoMaDengTextView paoMaDengTextView;
    /**
     * Touched only when the recommendation request fails, which hides it.
     */
    private TextView recommendHintView;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay
     * even though it is empty.
     */
    public ResourcesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_resources, container, false);

        // initView must come before initData, because the request callbacks write into the fields
        // it assigns.
        initView(contentView);

        initListener(contentView);

        initData();

        return contentView;
    }

    /**
     * Each cast relies on the layout declaring that id with a matching view class; a mismatch
     * throws ClassCastException here.
     */
    private void initView(View contentView) {
        reourceRecommendView = (ReourceRecommendView) contentView.findViewById(R.id.resource_recommend_view);
        paoMaDengTextView = (PaoMaDengTextView) contentView.findViewById(R.id.paomadeng_view);
        recommendHintView = (TextView) contentView.findViewById(R.id.resource_recommend_hint_view);
    }

    /**
     * All fifteen tiles share one listener that tells them apart by view id. Adding a tile needs
     * both a setOnClickListener call here and a matching case in onClick.
     */
    private void initListener(View contentView) {
        contentView.findViewById(R.id.server_dp01_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp02_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp03_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp04_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp05_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp06_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp07_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp08_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp09_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp10_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp11_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp12_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp13_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp14_view).setOnClickListener(mServerClickListener);
        contentView.findViewById(R.id.server_dp15_view).setOnClickListener(mServerClickListener);
    }

    /**
     * Assigned as a field initializer, so it already exists when initListener runs during
     * onCreateView.
     */
    private View.OnClickListener mServerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = null;

            // Tiles 1 to 5 and 11 to 15 open ServerOtherListActivity with indexes 51 to 55 and 56
            // to 60. Tiles 6 to 10 open ServerHotelListActivity with indexes 1 to 5. For example,
            // server_dp12_view sends 57 to ServerOtherListActivity, and server_dp08_view sends 3
            // to ServerHotelListActivity.
            switch (v.getId()) {
                case R.id.server_dp01_view:
                    intent = new Intent(getActivity(), ServerOtherListActivity.class);
                    intent.putExtra("server_index", 51);
                    break;
                case R.id.server_dp02_view:
                    intent = new Intent(getActivity(), ServerOtherListActivity.class);
                    intent.putExtra("server_index", 52);
                    break;
                case R.id.server_dp03_view:
                    intent = new Intent(getActivity(), ServerOtherListActivity.class);
                    intent.putExtra("server_index", 53);
                    break;
                case R.id.server_dp04_view:
                    intent = new Intent(getActivity(), ServerOtherListActivity.class);
                    intent.putExtra("server_index", 54);
                    break;
                case R.id.server_dp05_view:
                    intent = new Intent(getActivity(), ServerOtherListActivity.class);
                    intent.putExtra("server_index", 55);
                    break;
                case R.id.server_dp06_view:
                    intent = new Intent(getActivity(), ServerHotelListActivity.class);
                    intent.putExtra("server_index", 1);
                    break;
                case R.id.server_dp07_view:
                    intent = new Intent(getActivity(), ServerHotelListActivity.class);
                    intent.putExtra("server_index", 2);
                    break;
                case R.id.server_dp08_view:
                    intent = new Intent(getActivity(), ServerHotelListActivity.class);
                    intent.putExtra("server_index", 3);
                    break;
                case R.id.server_dp09_view:
                    intent = new Intent(getActivity(), ServerHotelListActivity.class);
                    intent.putExtra("server_index", 4);
                    break;
                case R.id.server_dp10_view:
                    intent = new Intent(getActivity(), ServerHotelListActivity.class);
                    intent.putExtra("server_index", 5);
                    break;
                case R.id.server_dp11_view:
                    intent = new Intent(getActivity(), ServerOtherListActivity.class);
                    intent.putExtra("server_index", 56);
                    break;
                case R.id.server_dp12_view:
                    intent = new Intent(getActivity(), ServerOtherListActivity.class);
                    intent.putExtra("server_index", 57);
                    break;
                case R.id.server_dp13_view:
                    intent = new Intent(getActivity(), ServerOtherListActivity.class);
                    intent.putExtra("server_index", 58);
                    break;
                case R.id.server_dp14_view:
                    intent = new Intent(getActivity(), ServerOtherListActivity.class);
                    intent.putExtra("server_index", 59);
                    break;
                case R.id.server_dp15_view:
                    intent = new Intent(getActivity(), ServerOtherListActivity.class);
                    intent.putExtra("server_index", 60);
                    break;
            }

            getActivity().startActivity(intent);
            // Called right after startActivity so that the custom enter and exit animations apply
            // to this transition.
            getActivity().overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
        }
    };


    /**
     * Only delegates to bindNetData.
     */
    private void initData() {
        bindNetData();
    }

    /**
     * Starts two independent requests with no ordering between them; either callback may arrive
     * first, and neither depends on the other.
     */
    private void bindNetData() {
        RecommendHttpManager.getInstance().recommendAdMain(getActivity(), new HttpCallBack() {
            @Override
            public void onSuccess(Object responseInfo) {
                // The raw response is turned into a String and parsed; only its data object is
                // passed on.
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(responseInfo));
                bindDataView(jsonObjBean.data);
            }

            @Override
            public void onFail(int errorCode) {
                // Same guard as in bindDataView: a late failure must not touch a detached fragment.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // View changes are posted to the UI thread, as the other bind paths do, since
                // Android views must be changed there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recommendHintView.setVisibility(View.GONE);
                    }
                });
                // bindNetError has an empty body, so after hiding the hint a failure has no
                // further effect.
                bindNetError();
            }
        });

        RecommendHttpManager.getInstance().recommendPaoMaDeng(getActivity(), new HttpCallBack() {
            @Override
            public void onSuccess(Object responseInfo) {
                HttpResultJsonObjBean jsonObjBean = HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(responseInfo));
                bindPaoMaDengView(jsonObjBean.data);
            }

            @Override
            public void onFail(int errorCode) {
                // An empty object has no "paoMdList" key, so bindPaoMaDengView takes its fallback
                // branch and the ticker still runs after a failed request.
                bindPaoMaDengView(new JSONObject());
            }
        });

    }

    private void bindDataView(JSONObject dataObj) {
        // Parsing of the "recommendFindMain" list runs on the calling thread before the activity
        // check; only the setData call is posted to the UI thread.
        final List<RecommendFind> recommendFindBanner = RecommendFind.parseJsonList(dataObj, "recommendFindMain");

        // A response can arrive after the fragment has detached, when getActivity is null, or
        // while the activity is finishing. Returning here drops the data rather than touching dead
        // views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // recommendFindBanner is declared final so that this anonymous Runnable can
                // capture it.
                reourceRecommendView.setData(recommendFindBanner);
            }
        });
    }

    private void bindPaoMaDengView(JSONObject dataObj) {
        final List<String> paoMaDenglist = new ArrayList<>();
        // optJSONArray returns null when the key is missing or is not an array, and that selects
        // the fallback list. An empty array from the server instead leaves the list empty.
        JSONArray array = dataObj.optJSONArray("paoMdList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optString converts each element to a string instead of throwing on a non-string
                // value.
                paoMaDenglist.add(array.optString(i));
            }
        } else {
            // Placeholder ticker entries shown when the server returns no list
            paoMaDenglist.add("【示例甲***企业】刚刚浏览了【汽车租赁】资源");
            paoMaDenglist.add("【示例乙***企业】刚刚承接了【会奖旅游】需求");
            paoMaDenglist.add("【示例丙***企业】刚刚承接了【会议承办】需求");
            paoMaDenglist.add("【示例丁***企业】刚刚预定了【团建旅游】服务");
            paoMaDenglist.add("【示例戊***企业】刚刚浏览了【摄影摄像】资源");
            paoMaDenglist.add("【示例己***企业】刚刚预定了【团建旅游】服务");
            paoMaDenglist.add("【示例庚***企业】刚刚浏览了【摄影摄像】资源");
            paoMaDenglist.add("【示例辛***企业】刚刚预定了【团建旅游】需求");
            paoMaDenglist.add("【示例丙***企业】刚刚承接了【团建旅游】需求");
            paoMaDenglist.add("【示例壬***企业】刚刚浏览了【广告制作】资源");
        }

        // Same liveness check as in bindDataView, made after the list is built so that both
        // branches pass through it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is set before startScroll, so scrolling begins with the new entries.
                paoMaDengTextView.setList(paoMaDenglist);
                paoMaDengTextView.startScroll();
            }
        });
    }

    /**
     * Reached only from the recommendation request's onFail, after the hint view has been hidden;
     * its body is empty.
     */
    private void bindNetError() {
    }


}
