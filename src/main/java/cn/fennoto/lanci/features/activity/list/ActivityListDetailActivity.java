/*
 * Shows one activity's detail and lets the user join it. The activity id arrives as the ID intent
 * extra. onCreate sets the layout and toolbar and binds the views, then initEvent wires the submit
 * button and calls request, which loads the detail and fills the image and text. Tapping submit
 * opens the connect screen when no user id is stored. Otherwise it calls requestJoin, which
 * decodes the reply and opens the response screen with the red-envelope value. Both requests store
 * their subscription in mSubscription.
 */
package cn.fennoto.lanci.features.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.common.Loading;
import cn.fennoto.lanci.common.ToolbarHelper;
import cn.fennoto.lanci.module.ActivityDetail;
import cn.fennoto.lanci.module.ActivityJoin;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.AESUtils;
import cn.fennoto.lanci.utils.T;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class ActivityListDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.activity_list_detail_icon)
    ImageView activityListDetailIcon;
    @Bind(R.id.activity_list_detail_submit)
    Button activityListDetailSubmit;
    @Bind(R.id.content)
    TextView content;

    @BindColor(R.color.white)
    int white;

    public final static String ID = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list_detail);

        ToolbarHelper.setup(this, "活动详情", R.mipmap.toolbar_exit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Binding has to happen before initEvent, which sets a listener on
        // activityListDetailSubmit and would otherwise use an unset field.
        ButterKnife.bind(this);

        initEvent();

    }

    @Override
    protected void initEvent() {
        activityListDetailSubmit.setOnClickListener(this);

        request();
    }

    private void request() {
        Loading.show(this, "请稍等...");
        String id = getIntent().getStringExtra(ID);

        // Results are observed on the main thread so onNext can update views, and the loading
        // dialog shown above is dismissed on both completion and error.
        mSubscription = Api.get().getActivityInfoDetail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActivityDetail>() {
                    @Override
                    public void onCompleted() {
                        Loading.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Loading.dismiss();
                        T.showShort(ActivityListDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ActivityDetail activityDetail) {
                        setData(activityDetail.getContent());
                    }
                });
    }

    private void setData(ActivityDetail.ContentEntity content) {
        // Only the first entry of the image list is loaded, so the detail must carry at least one
        // image.
        Picasso.with(this).load(content.getImageUrl().get(0).getUrl()).into(activityListDetailIcon);
        this.content.setText(content.getContent());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_list_detail_submit:
                // The connect screen receives the same activity id under the ID key, so it can
                // continue with the activity the user was viewing.
                if (Info.getId(this).equals("")) {//未登录
                    String id = getIntent().getStringExtra(ID);
                    startActivity(new Intent(this, ActivityListConnectActivity.class).putExtra(ID, id));
                } else {//已登录
                    requestJoin();
                }

                break;
        }
    }

    private void requestJoin() {
        Loading.show(this, "请稍等...");
        String id = getIntent().getStringExtra(ID);

        // Sends the stored user id, the activity id from the intent and the stored phone number.
        mSubscription = Api.get().joinActivity(Info.getId(this), id, Info.getPhone(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        Loading.dismiss();
                        // finish runs only on completion, after onNext has started the response
                        // screen, so the detail screen closes behind it. On error the screen stays
                        // open with a toast.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Loading.dismiss();
                        T.showShort(ActivityListDetailActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Base base) {
                        // The content is always AES-decoded here, with no secure-flag check, and
                        // parsed as ActivityJoin. Its red-envelope value becomes the response
                        // screen's VALUE extra.
                        String json = AESUtils.decode(base.getContent());
                        ActivityJoin activityJoin = new Gson().fromJson(json, ActivityJoin.class);
                        startActivity(new Intent(ActivityListDetailActivity.this, ActivityListResponseActivity.class)
                                .putExtra(ActivityListResponseActivity.VALUE, activityJoin.getRedenvelopesVal()));

                    }
                });
    }
}
