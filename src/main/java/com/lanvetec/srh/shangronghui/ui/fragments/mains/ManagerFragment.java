/*
 * Shows a menu whose entries open forms. Five entries share one listener that first goes through
 * LoginManager; on login success it opens FormCreateActivity with a server_index extra picked by
 * the clicked view's id. Three other entries share a second listener that opens WebActivity at
 * once, with a url and a title picked the same way and no login step. Both listeners start the
 * activity with the same window animations.
 */
package com.lanvetec.srh.shangronghui.ui.fragments.mains;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseFragment;
import com.lanvetec.srh.shangronghui.common.ServerConstant;
import com.lanvetec.srh.shangronghui.ui.activities.FormCreateActivity;
import com.lanvetec.srh.shangronghui.ui.activities.WebActivity;
import com.lanvetec.srh.shangronghui.utils.LoginManager;

public class ManagerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_manager,container,false);
        initView(contentView);
        initListener(contentView);
        initData();
        return contentView;
    }

    private void initView(View contentView){

    }

    private void initListener(View contentView){
        // All five entries share mClickListener, which tells them apart by view id.
        contentView.findViewById(R.id.manager_zy01_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.manager_zy02_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.manager_zy03_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.manager_zy04_view).setOnClickListener(mClickListener);
        contentView.findViewById(R.id.manager_zy05_view).setOnClickListener(mClickListener);

        // These three entries use mHzClickListener and skip the login step.
        contentView.findViewById(R.id.manager_schz_view).setOnClickListener(mHzClickListener);
        contentView.findViewById(R.id.manager_sjrz_view).setOnClickListener(mHzClickListener);
        contentView.findViewById(R.id.manager_gghz_view).setOnClickListener(mHzClickListener);
    }

    private void initData(){

    }


    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The form opens only from loginSuccess of the listener handed to loginEvent; nothing
            // runs here if login does not succeed.
            LoginManager.getInstance().loginEvent(getActivity(), new LoginManager.LoginListener() {
                @Override
                public void loginSuccess() {
                    // By the time loginSuccess runs, the fragment may have left its activity or
                    // the activity may be finishing; in either case no activity is started.
                    if(getActivity() != null && !getActivity().isFinishing()){
                        Intent intent = new Intent(getActivity(), FormCreateActivity.class);
                        // Maps each of the five ids to a ServerConstant value; an id outside these
                        // cases starts the form with no server_index extra.
                        switch (view.getId()){
                            case R.id.manager_zy01_view:
                                intent.putExtra("server_index",ServerConstant.SERVER_ZY_HYCB);
                                break;
                            case R.id.manager_zy02_view:
                                intent.putExtra("server_index",ServerConstant.SERVER_ZY_HJLY);
                                break;
                            case R.id.manager_zy03_view:
                                intent.putExtra("server_index",ServerConstant.SERVER_ZY_TJLY);
                                break;
                            case R.id.manager_zy04_view:
                                intent.putExtra("server_index",ServerConstant.SERVER_ZY_HDZL);
                                break;
                            case R.id.manager_zy05_view:
                                intent.putExtra("server_index",ServerConstant.SERVER_ZY_YCZL);
                                break;
                        }
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.window_normal_in,R.anim.window_normal_out);
                    }
                }
            });

        }
    };

    private View.OnClickListener mHzClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            // Each id sets both url and title; an id not listed opens WebActivity with no extras.
            switch (v.getId()) {
                case R.id.manager_gghz_view:
                    intent.putExtra("url", "https://www.meeting.example/#/formgghz");
                    intent.putExtra("title", "广告合作");
                    break;
                case R.id.manager_schz_view:
                    intent.putExtra("url", "https://www.meeting.example/#/formschz");
                    intent.putExtra("title", "市场合作");
                    break;
                case R.id.manager_sjrz_view:
                    intent.putExtra("url", "https://www.meeting.example/#/formsjrz");
                    intent.putExtra("title", "商家入驻");
                    break;
            }
            // The same enter and exit animations as the form entries are used.
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.window_normal_in, R.anim.window_normal_out);
        }
    };
}
