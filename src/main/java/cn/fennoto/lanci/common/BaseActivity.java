/*
 * Base for the app's activities: each subclass wires its listeners in initEvent, and any request
 * still held in mSubscription is cancelled when the activity is destroyed.
 */
package cn.fennoto.lanci.common;

import android.support.v7.app.AppCompatActivity;

import rx.Subscription;

public abstract class BaseActivity extends AppCompatActivity {
    protected Subscription mSubscription;

    protected abstract void initEvent();

    @Override
    protected void onDestroy() {
        unsubscribe();
        super.onDestroy();
    }

    // 取消 mSubscription 上还在进行的请求
    protected void unsubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
