/*
 * Base for the app's fragments: when the view goes, it cancels the single request in mSubscription
 * and every request added to mSubscriptions.
 */
package cn.fennoto.lanci.common;

import android.support.v4.app.Fragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {
    protected Subscription mSubscription;
    // 同时进行的多个请求, 视图销毁时一起取消
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onDestroyView() {
        unsubscribe();
        // clear, unlike unsubscribe, leaves the composite usable, so requests added after the view
        // is recreated still run.
        mSubscriptions.clear();
        super.onDestroyView();
    }

    // 取消 mSubscription 上还在进行的请求
    protected void unsubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
