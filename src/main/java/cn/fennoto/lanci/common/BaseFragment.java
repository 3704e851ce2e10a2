package cn.fennoto.lanci.common;

import android.support.v4.app.Fragment;

import rx.Subscription;

public class BaseFragment extends Fragment {
    protected Subscription mSubscription;

    @Override
    public void onDestroyView() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
