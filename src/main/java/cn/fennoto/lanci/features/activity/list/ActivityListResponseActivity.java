/*
 * Shows the result of joining an activity. The value passed in the VALUE extra is written into the
 * count text, and the toolbar's navigation icon goes back. The submit button opens the login
 * screen when no user id is stored and the red-package screen otherwise. onCreate binds the views
 * before initToolbar and initEvent, both of which use the bound fields.
 */
package cn.fennoto.lanci.features.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.features.activity.redenvelope.MyRedPackageActivity;
import cn.fennoto.lanci.features.authentication.login.LoginActivity;

public class ActivityListResponseActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_list_response_count)
    TextView activityListResponseCount;
    @Bind(R.id.activity_list_response_submit)
    Button activityListResponseSubmit;

    /**
     * Intent extra key for the value shown, read as a String.
     */
    public final static String VALUE = "value";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acitivyt_list_response);
        ButterKnife.bind(this);

        initToolbar();
        initEvent();
    }

    @Override
    protected void initEvent() {
        activityListResponseSubmit.setOnClickListener(this);
        String value = getIntent().getStringExtra(VALUE);
        activityListResponseCount.setText(value);
    }

    private void initToolbar() {
        // The navigation icon acts like the back key, returning to whatever screen started this
        // one.
        toolbar.setNavigationIcon(R.mipmap.toolbar_exit);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_list_response_submit:
                // An empty stored user id marks a user who is not logged in, who is sent to log in
                // before reaching the red packages.
                if(Info.getId(this).equals("")){
                    startActivity(new Intent(this, LoginActivity.class));
                }else{
                    startActivity(new Intent(this, MyRedPackageActivity.class));
                }
                break;

        }
    }
}
