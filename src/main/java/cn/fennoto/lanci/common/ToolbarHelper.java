/*
 * Makes the activity's R.id.toolbar its support action bar, writes the title into R.id.title, and
 * sets the navigation icon resource and click listener; both views must exist in the current
 * layout, or the calls on them throw.
 */
package cn.fennoto.lanci.common;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.fennoto.lanci.R;

public class ToolbarHelper {
    public static void setup(AppCompatActivity mActivity, String title, int res, View.OnClickListener onClickListener) {
        Toolbar toolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        TextView mTitle = (TextView) mActivity.findViewById(R.id.title);
        mTitle.setText(title);
        mActivity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(res);
        toolbar.setNavigationOnClickListener(onClickListener);
    }
}
