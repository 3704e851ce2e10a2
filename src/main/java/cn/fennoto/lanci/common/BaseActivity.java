package cn.fennoto.lanci.common;

import android.support.v7.app.AppCompatActivity;

import rx.Subscription;

public abstract class BaseActivity extends AppCompatActivity {
    protected Subscription mSubscription;

    protected abstract void initEvent();

    @Override
    protected void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
