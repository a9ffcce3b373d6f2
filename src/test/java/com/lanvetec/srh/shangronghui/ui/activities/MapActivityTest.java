package com.lanvetec.srh.shangronghui.ui.activities;

import android.content.Intent;
import android.widget.TextView;

import com.lanvetec.srh.shangronghui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The map of a venue or provider shows the coordinates it was handed.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void showsHandedLatitudeAndLongitude() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        intent.putExtra("lat", "31.2304");
        intent.putExtra("lon", "121.4737");

        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();

        assertEquals("纬度：31.2304", ((TextView) activity.findViewById(R.id.map_lat_view)).getText().toString());
        assertEquals("经度：121.4737", ((TextView) activity.findViewById(R.id.map_lon_view)).getText().toString());
    }
}
