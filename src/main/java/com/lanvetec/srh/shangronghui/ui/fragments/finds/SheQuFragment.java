/*
 * Shows a community list in a RecyclerView, filled with placeholder data rather than a server
 * reply. onCreateView finds the views, starts the loading animation and attaches a SheQuAdapter.
 * One second later, eleven new BaseBean objects are set as the adapter's data and the loading
 * layout is hidden. The listener method and the click listener field have empty bodies.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.finds;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseBean;
import com.lanvetec.srh.shangronghui.base.BaseFragment;
import com.lanvetec.srh.shangronghui.ui.fragments.adapters.SheQuAdapter;

import java.util.ArrayList;

public class SheQuFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ImageView loadImgView;
    private View laodLayoutView;
    private SheQuAdapter shequAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_shequ,container,false);
        initView(contentView);
        // initListener runs before initData here; its body is empty, so the order has no effect.
        initListener(contentView);
        initData();
        return contentView;
    }

    private void initView(View contentView){
        recyclerView = (RecyclerView)contentView.findViewById(R.id.recyclerView);
        laodLayoutView = contentView.findViewById(R.id.loading_status_layout);
        loadImgView = (ImageView)contentView.findViewById(R.id.loading_status_view);
        // The drawable must be an AnimationDrawable; the animation runs until the loading layout
        // is hidden.
        AnimationDrawable animationDrawable = (AnimationDrawable)loadImgView.getDrawable();
        animationDrawable.start();
    }

    private void initListener(View contentView){

    }

    private void initData(){
        shequAdapter = new SheQuAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(shequAdapter);
        testData();
    }

    private void testData(){
        // A Handler built with no arguments uses the looper of the thread that creates it; created
        // in onCreateView, it runs the task on the main thread after 1000 ms, so the views can be
        // changed directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<BaseBean> list = new ArrayList<>();
                list.add(new BaseBean());
                list.add(new BaseBean());
                list.add(new BaseBean());
                list.add(new BaseBean());
                list.add(new BaseBean());
                list.add(new BaseBean());
                list.add(new BaseBean());
                list.add(new BaseBean());
                list.add(new BaseBean());
                list.add(new BaseBean());
                list.add(new BaseBean());
                // setData is given the whole list, and the loading layout is hidden only after the
                // data is set.
                shequAdapter.setData(list);
                laodLayoutView.setVisibility(View.GONE);
            }
        },1000);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

}
