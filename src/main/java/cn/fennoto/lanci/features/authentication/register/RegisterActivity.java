/*
 * Runs phone registration: the user types a number, asks the server for a verification code, then
 * types it back with a password and submits. The content returned by the code request is kept as
 * the tag of the code field, and registerSubmit compares the typed code with that tag before
 * calling register. Each request shows a loading dialog, observes its result on the main thread
 * and stores its subscription in mSubscription. A finished code request starts a 60-second
 * countdown on the send button.
 */
package cn.fennoto.lanci.features.authentication.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Loading;
import cn.fennoto.lanci.common.ToolbarHelper;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.T;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.register_input_account)
    EditText registerInputAccount;// 电话号码

    @Bind(R.id.register_submit_code)
    Button registerSubmitCode;// 发送验证码
    @Bind(R.id.register_input_code)
    EditText registerInputCode;// 验证码

    @Bind(R.id.register_input_pwd)
    EditText registerInputPwd; // 密码

    @Bind(R.id.register_submit)
    Button registerSubmit; // 注册

    @Bind(R.id.register_login)
    TextView registerLogin;
    /**
     * Null until a code request completes; onDestroy cancels it so no tick touches the button
     * afterwards.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe);
        ToolbarHelper.setup(this, "注册", R.mipmap.toolbar_exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.onBackPressed();
            }
        });
        // Runs after setContentView, since binding looks the views up in that layout, and before
        // initEvent so the fields are already set.
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 获取注册验证码
     */
    @OnClick(R.id.register_submit_code)
    public void registerSubmitCode() {
        String phone = registerInputAccount.getText().toString();
        // Only the character count is checked: an empty field fails, while any 11 characters,
        // digits or not, go on to the request.
        if (phone.length() != 11) {
            T.showShort(this, "请输入正确等手机号");
        } else {
            Loading.show(this,"请稍等...");
            mSubscription = Api.get().getVerificationCode(phone)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Base>() {
                        @Override
                        public void onCompleted() {
                            Loading.dismiss();
                            // The countdown starts only on normal completion; after onError the
                            // button stays usable for another try.
                            downTime();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loading.dismiss();
                            T.showShort(RegisterActivity.this, e.getMessage());
                        }

                        @Override
                        public void onNext(Base base) {
                            registerInputCode.setTag(base.getContent());
                        }
                    });
        }

    }

    @OnClick(R.id.register_login)
    public void registerLogin() {
        onBackPressed();
    }

    /**
     * 注册
     */
    @OnClick(R.id.register_submit)
    public void registerSubmit() {
        String phone = registerInputAccount.getText().toString();
        String code = registerInputCode.getText().toString();
        String pwd = registerInputPwd.getText().toString();
        // Before any code request the tag is null, so equals returns false and the user sees the
        // wrong-code message; phone and password are sent without checks.
        if (code.equals(registerInputCode.getTag())) {
            Loading.show(this,"请稍等...");
            mSubscription = Api.get().register(phone, pwd)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Base>() {
                        @Override
                        public void onCompleted() {
                            Loading.dismiss();
                            // Completion follows the emitted item, so the server's return info
                            // from onNext is shown before the screen closes.
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loading.dismiss();
                            T.showShort(RegisterActivity.this, e.getMessage());
                        }

                        @Override
                        public void onNext(Base base) {
                            T.showShort(RegisterActivity.this, base.getReturnInfo());
                        }
                    });
        } else {
            T.showShort(this, "验证码错误");
        }
    }

    private void downTime() {
        // Sixty seconds in one-second ticks; each tick shows the whole seconds left, e.g. 42700 ms
        // remaining gives "(42)". The button stays disabled until onFinish restores its label and
        // enables it.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                registerSubmitCode.setText(String.format("(%s)", millisUntilFinished / 1000));
                registerSubmitCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                registerSubmitCode.setText("发送验证码");
                registerSubmitCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
