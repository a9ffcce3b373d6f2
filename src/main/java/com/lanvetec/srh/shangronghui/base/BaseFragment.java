package com.lanvetec.srh.shangronghui.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base for every fragment, the counterpart of BaseActivity.
 */
public class BaseFragment extends Fragment {

    /**
     * Can be called from any thread; the toast is posted to the UI thread. Nothing is shown once
     * the fragment has left its activity.
     */
    public void showToast(final String content) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
