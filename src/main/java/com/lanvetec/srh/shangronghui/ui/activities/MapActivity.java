package com.lanvetec.srh.shangronghui.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.view.CustomTitle;

/**
 * 地图位置
 * A stand-in for the map: no map library is among the app's and no map service can be had, so it
 * shows the latitude and longitude it is handed ("lat", "lon") above a placeholder where the map
 * would be.
 */
public class MapActivity extends BaseActivity {

    private CustomTitle customTitle;
    private TextView latView;
    private TextView lonView;
    private String lat;
    private String lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initBundle();
        initView();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lat = bundle.getString("lat");
            lon = bundle.getString("lon");
        }
    }

    private void initView() {
        customTitle = (CustomTitle) findViewById(R.id.customTitle);
        latView = (TextView) findViewById(R.id.map_lat_view);
        lonView = (TextView) findViewById(R.id.map_lon_view);
        customTitle.setTitle("地图位置");
        latView.setText("纬度：" + lat);
        lonView.setText("经度：" + lon);
    }
}
