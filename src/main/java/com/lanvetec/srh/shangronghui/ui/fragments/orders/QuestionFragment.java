/*
 * Help center menu with eleven rows, each opening WebActivity with a help page address in the
 * "url" extra and a title in the "title" extra. One shared listener picks the pair from the
 * clicked view's id, then starts the activity with the common window animation. initView and
 * initData do nothing.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseFragment;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;

/**
 * des:帮助中心大分类
 */

public class QuestionFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView=inflater.inflate(R.layout.fragment_question,container,false);
        initView(contentView);
        // initListener depends on mClickListener, which its field initializer already set when the
        // fragment was constructed, before onCreateView runs.
        initListener(contentView);
        initData();
        return contentView;
    }

    private void initView(View contentView){

    }

    private void initListener(View contentView){
        // The numbering skips 10 and 11; only the ids registered here ever reach the switch below.
        contentView.findViewById(R.id.question_01_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.question_02_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.question_03_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.question_04_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.question_05_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.question_06_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.question_07_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.question_08_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.question_09_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.question_12_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.question_13_view).setOnClickListener(mClickListener);
    }

    private void initData(){
    }

    /**
     * A single listener is shared by all rows. It builds the intent first and then fills it in the
     * switch, so each registered id maps to exactly one address and one title.
     */
    private View.OnClickListener mClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(getActivity(),WebActivity.class);
            // Every id registered in initListener has a case here. A view with no case would still
            // start WebActivity, but with no extras.
            switch (view.getId()){
                case R.id.question_01_view:
                    // All entries use the same host and differ only in the route after the hash.
                    intent.putExtra("url","https://www.help-portal.example/#/quezyfw");
                    intent.putExtra("title","资源服务");
                    break;
                case R.id.question_02_view:
                    intent.putExtra("url","https://www.help-portal.example/#/queptfw");
                    intent.putExtra("title","平台服务");
                    break;
                case R.id.question_03_view:
                    intent.putExtra("url","https://www.help-portal.example/#/quesjts");
                    intent.putExtra("title","商家投诉");
                    break;
                case R.id.question_04_view:
                    intent.putExtra("url","https://www.help-portal.example/#/queyhtk");
                    intent.putExtra("title","用户条款");
                    break;
                case R.id.question_05_view:
                    intent.putExtra("url","https://www.help-portal.example/#/queystk");
                    intent.putExtra("title","隐私条款");
                    break;
                case R.id.question_06_view:
                    intent.putExtra("url","https://www.help-portal.example/#/queddtk");
                    intent.putExtra("title","订单条款");
                    break;
                case R.id.question_07_view:
                    intent.putExtra("url","https://www.help-portal.example/#/queschz");
                    intent.putExtra("title","市场合作");
                    break;
                case R.id.question_08_view:
                    intent.putExtra("url","https://www.help-portal.example/#/quegghz");
                    intent.putExtra("title","广告合作");
                    break;
                case R.id.question_09_view:
                    intent.putExtra("url","https://www.help-portal.example/#/quesjrz");
                    intent.putExtra("title","商家入驻");
                    break;
                case R.id.question_12_view:
                    intent.putExtra("url","https://www.help-portal.example/#/quemzsm");
                    intent.putExtra("title","免责声明");
                    break;
                case R.id.question_13_view:
                    intent.putExtra("url","https://www.help-portal.example/#/quebqsm");
                    intent.putExtra("title","版权声明");
                    break;
            }
            // getActivity() is read at click time, and startActivity with the transition runs
            // after the switch for every click.
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
        }
    };
}
