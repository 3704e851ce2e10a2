/*
 * Takes sign-ups for an activity whose id arrives in the intent extra ID. The user enters an
 * 11-digit phone number and requests a code. requestCode keeps the content the server returns as
 * the tag of the code field and starts a 60-second countdown on the send button. requestJoin
 * checks the typed code against that tag and sends the join call, and its response is decrypted,
 * parsed and passed to ActivityListResponseActivity before this screen finishes. The register and
 * login links open their own screens, and onDestroy cancels any running countdown.
 */
package cn.fennoto.lanci.features.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Loading;
import cn.fennoto.lanci.features.authentication.login.LoginActivity;
import cn.fennoto.lanci.features.authentication.register.RegisterActivity;
import cn.fennoto.lanci.module.ActivityJoin;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.AESUtils;
import cn.fennoto.lanci.utils.T;

import com.google.gson.Gson;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 活动报名页面
 */
public class ActivityListConnectActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_list_content_title)
    TextView activityListContentTitle;
    @Bind(R.id.activity_list_connect_input_account)
    EditText activityListConnectInputAccount;
    @Bind(R.id.activity_list_connect_submit_code)
    Button activityListConnectSubmitCode;
    @Bind(R.id.activity_list_connect_input_code)
    EditText activityListConnectInputCode;
    @Bind(R.id.activity_list_connect_submit)
    Button activityListConnectSubmit;
    @Bind(R.id.activity_list_connect_login)
    TextView activityListConnectLogin;
    @BindString(R.string.activity_list_connect_title)
    String title;
    @BindColor(R.color.activity_text_content)
    int contentColor;
    @BindColor(R.color.colorPrimary)
    int noticeColor;
    @Bind(R.id.register)
    TextView register;
    /**
     * Intent extra key under which callers pass the activity id that requestJoin reads.
     */
    public static final String ID="id";
    /**
     * Stays null until a code request completes; each completion creates and starts a new
     * countdown.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list_connect);
        // Binding comes first because initTextView needs the bound title, colors and text view.
        ButterKnife.bind(this);
        initTextView();
        initToolbar();
        initEvent();
    }

    @Override
    protected void initEvent() {
        register.setOnClickListener(this);
        activityListConnectLogin.setOnClickListener(this);
        activityListConnectSubmitCode.setOnClickListener(this);
        activityListConnectSubmit.setOnClickListener(this);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.toolbar_exit);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initTextView() {
        // Colors the title by index: character 0 gets the content color, characters 1 to 5 get the
        // primary color, and character 6 to the end gets the content color again, so the string
        // must be at least six characters long.
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        ForegroundColorSpan greySpan = new ForegroundColorSpan(contentColor);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(noticeColor);
        builder.setSpan(greySpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blueSpan, 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(contentColor), 6, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activityListContentTitle.setText(builder);
    }

    @Override
    public void onClick(View v) {
        // Clicks from ids not listed here do nothing; initEvent registers this activity on all
        // four views handled here.
        switch (v.getId()) {
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.activity_list_connect_submit_code:
                requestCode();
                break;
            case R.id.activity_list_connect_submit:
                requestJoin();
                break;
            case R.id.activity_list_connect_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    private void requestCode() {
        String phone = activityListConnectInputAccount.getText().toString();
        // Empty input stops with a prompt before the length check, and any other length than 11,
        // such as 10 digits, is rejected next.
        if (phone.equals("") || phone == null) {
            T.showShort(this, "请输入手机号");
            return;
        }
        if (!(phone.length() == 11)) {
            T.showShort(this, "请输入正确的手机号码");
            return;
        }
        Loading.show(this, "请稍等...");

        mSubscription = Api.get().getVerificationCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        Loading.dismiss();
                        // The countdown starts only when the request completes, not on error, so
                        // after a failed send the button can be used again.
                        downTime();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Loading.dismiss();

                        T.showShort(ActivityListConnectActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Base base) {
                        // The content returned with the code is kept on the code field's tag, and
                        // requestJoin compares the typed code against it.
                        activityListConnectInputCode.setTag(base.getContent());
                    }
                });

    }
    private void requestJoin() {
        String phone = activityListConnectInputAccount.getText().toString();
        String code = activityListConnectInputCode.getText().toString();
        if (!(phone.length() == 11)) {
            T.showShort(this, "请输入正确的手机号码");
            return;
        }
        // If no code request has completed, the tag is unset and this check fails; otherwise the
        // typed string must equal the tag exactly.
        if (!code.equals(activityListConnectInputCode.getTag())) {
            T.showShort(this, "验证码不正确");
            return;
        }
        Loading.show(this, "请稍等...");
        String id = getIntent().getStringExtra(ID);
        // getStringExtra gives null when the extra is absent, and that null is passed on as it is.
        mSubscription = Api.get().joinActivity("", id, phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        Loading.dismiss();
                        // onCompleted follows onNext, so the result screen has started before this
                        // one finishes.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Loading.dismiss();

                        T.showShort(ActivityListConnectActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Base base) {
                        // The content is decrypted to JSON and parsed into ActivityJoin, and its
                        // getRedenvelopesVal value is handed to the result screen.
                        String json = AESUtils.decode(base.getContent());
                        ActivityJoin activityJoin = new Gson().fromJson(json, ActivityJoin.class);
                        startActivity(new Intent(ActivityListConnectActivity.this, ActivityListResponseActivity.class).putExtra(ActivityListResponseActivity.VALUE, activityJoin.getRedenvelopesVal()));
                    }
                });
    }

    private void downTime() {
        // Counts down 60 s in 1 s ticks. Each tick shows the whole seconds left, so 45300 ms shows
        // (45), and keeps the button disabled until onFinish restores the label and enables it.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                activityListConnectSubmitCode.setText(String.format("(%s)", l / 1000));
                activityListConnectSubmitCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                activityListConnectSubmitCode.setText("发送验证码");
                activityListConnectSubmitCode.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the button after the activity is destroyed; timer
        // is null if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
