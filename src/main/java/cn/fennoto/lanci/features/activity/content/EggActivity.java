/*
 * Screen for one tap action: tapping the egg view shows the wait dialog and sends joinActivity
 * with the id and code extras of the launching Intent plus the stored phone. The reply's content
 * is decoded, parsed as ActivityJoin, and its red envelope value is handed to
 * ActivityListResponseActivity. The request is kept in mSubscription so BaseActivity cancels it on
 * destroy.
 */
package cn.fennoto.lanci.features.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.common.Loading;
import cn.fennoto.lanci.common.ToolbarHelper;
import cn.fennoto.lanci.features.activity.list.ActivityListResponseActivity;
import cn.fennoto.lanci.module.ActivityJoin;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.AESUtils;
import cn.fennoto.lanci.utils.T;

import com.google.gson.Gson;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 砸金蛋: 扫码得到活动 id (code), 点蛋以用户 id (id) 参加该活动, 然后显示红包结果.
 */
public class EggActivity extends BaseActivity implements View.OnClickListener {
    View egg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egg);
        ToolbarHelper.setup(this, "砸金蛋", R.mipmap.toolbar_exit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        egg = findViewById(R.id.egg);
        initEvent();
    }

    @Override
    protected void initEvent() {
        egg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.egg:
                requestJoin();
                break;
        }
    }

    private void requestJoin() {
        Loading.show(this, "请稍等...");
        String id = getIntent().getStringExtra("id");
        String code = getIntent().getStringExtra("code");
        // Results are delivered on the main thread because every callback touches the dialog or
        // starts an activity.
        mSubscription = Api.get().joinActivity(id, code, Info.getPhone(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        Loading.dismiss();
                        // onNext has already started the result screen, so finishing here means
                        // Back from the result skips the egg screen.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Loading.dismiss();
                        // On failure the screen stays open, so the user can tap the egg again to
                        // retry.
                        T.showShort(EggActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Base base) {
                        // The content field goes through AESUtils.decode before Gson parses it as
                        // JSON.
                        String json = AESUtils.decode(base.getContent());
                        ActivityJoin activityJoin = new Gson().fromJson(json, ActivityJoin.class);
                        startActivity(new Intent(EggActivity.this, ActivityListResponseActivity.class)
                                .putExtra(ActivityListResponseActivity.VALUE, activityJoin.getRedenvelopesVal()));
                    }
                });
    }
}
