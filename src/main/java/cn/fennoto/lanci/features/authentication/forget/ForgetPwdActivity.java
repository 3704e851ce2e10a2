/*
 * Lets a user reset a password for a phone number. forgetCode checks the number's length, asks Api
 * for a verification code, puts the returned code into the code field and its tag, and starts a
 * 60-second lockout on the send button. forgetSubmit compares the typed code with that tag and, on
 * a match, asks Api to reset the password and closes the screen. Both requests are observed on the
 * main thread, stored in mSubscription from BaseActivity, and wrapped in a Loading dialog that
 * each callback dismisses.
 */
package cn.fennoto.lanci.features.authentication.forget;

import android.content.Intent;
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
import cn.fennoto.lanci.features.authentication.login.LoginActivity;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.T;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class ForgetPwdActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.forget_pwd_input_account)
    EditText forgetPwdInputAccount;
    @Bind(R.id.forget_pwd_submit_code)
    Button forgetPwdSubmitCode;
    @Bind(R.id.forget_pwd_input_code)
    EditText forgetPwdInputCode;
    @Bind(R.id.forget_pwd_input_pwd)
    EditText forgetPwdInputPwd;
    @Bind(R.id.forget_pwd_submit)
    Button forgetPwdSubmit;
    @Bind(R.id.forget_pwd_login)
    TextView forgetPwdLogin;
    /**
     * Stays null until a code request completes, so onDestroy must check it before cancelling.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // initToolbar uses the bound toolbar field, so it has to run after ButterKnife.bind.
        ButterKnife.bind(this);initToolbar();
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.forget_pwd_login)
    public void forgetPwdLogin() {
        Intent intent =new Intent(ForgetPwdActivity.this,LoginActivity.class);
        startActivity(intent);
        // finish removes this screen, so pressing back on the login screen does not return here.
        finish();
    }

    @OnClick(R.id.forget_pwd_submit_code)
    public void forgetCode() {
        String phone = forgetPwdInputAccount.getText().toString();

        // Only the character count is checked; any 10-character input shows the toast and sends
        // nothing, and 11 non-digit characters would pass.
        if (phone.length() != 11) {
            T.showShort(this, "请输入正确等手机号");
            return;
        }
        Loading.show(this, "请稍等...");
        mSubscription = Api.get().getVerificationCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        Loading.dismiss();
                        // The countdown starts only on completion, so after an error the button
                        // stays enabled for an immediate retry.
                        downTime();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Loading.dismiss();
                        T.showShort(ForgetPwdActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Base base) {
                        // The tag copy is what forgetSubmit checks against, so editing the visible
                        // text does not change the expected code.
                        forgetPwdInputCode.setText(base.getContent());
                        forgetPwdInputCode.setTag(base.getContent());
                    }
                });
    }

    @OnClick(R.id.forget_pwd_submit)
    public void forgetSubmit() {
        String phone = forgetPwdInputAccount.getText().toString();
        String code = forgetPwdInputCode.getText().toString();
        String pwd = forgetPwdInputPwd.getText().toString();
        // Before any code arrives the tag is null, and equals(null) is false, so submitting first
        // always shows the wrong-code toast.
        if (code.equals(forgetPwdInputCode.getTag())) {
            Loading.show(this, "请稍等...");

            // Only the phone and the new password are passed; the code check has already happened
            // locally above.
            mSubscription = Api.get().resetMemberPassword( phone, pwd)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Base>() {
                        @Override
                        public void onCompleted() {
                            Loading.dismiss();
                            // onNext shows the server's return message before this completion
                            // handler closes the screen.
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loading.dismiss();
                            T.showShort(ForgetPwdActivity.this, e.getMessage());
                        }

                        @Override
                        public void onNext(Base base) {
                            T.showShort(ForgetPwdActivity.this, base.getReturnInfo());
                        }
                    });

        } else {
            T.showShort(this, "验证码错误");
        }
    }

    /**
     * Sets the title, white title color and back icon; tapping the icon behaves like the system
     * back button.
     */
    private void initToolbar() {
        toolbar.setTitle("忘记密码");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.mipmap.toolbar_exit);// 设置向上图标
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void downTime() {//倒计时
        // Runs 60000 ms with a tick every 1000 ms. Each tick shows the whole seconds left by
        // integer division, so 45200 ms shows "(45)", and keeps the button disabled; onFinish
        // restores the label and enables the button again.
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                forgetPwdSubmitCode.setText(String.format("(%s)", millisUntilFinished / 1000));
                forgetPwdSubmitCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                forgetPwdSubmitCode.setText("发送验证码");
                forgetPwdSubmitCode.setEnabled(true);

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops pending ticks from touching the button after the activity is gone.
            timer.cancel();
        }
        super.onDestroy();
    }
}
