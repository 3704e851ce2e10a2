/*
 * Signs a user in with phone and password and links to the password-reset and register screens.
 * onCreate sets the layout and toolbar, binds views, then calls initEvent, which routes the submit
 * and forget-password clicks to onClick. onClick dispatches by view id. loginSubmit calls
 * Api.login and observes the result on the main thread. onNext decrypts the response content with
 * AESUtils, parses it into a UserInfo with Gson and saves it through Info. onCompleted then opens
 * MainActivity. Register is reached from the options menu.
 */
package cn.fennoto.lanci.features.authentication.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.common.Loading;
import cn.fennoto.lanci.common.ToolbarHelper;
import cn.fennoto.lanci.features.authentication.forget.ForgetPwdActivity;
import cn.fennoto.lanci.features.authentication.register.RegisterActivity;
import cn.fennoto.lanci.features.home.MainActivity;
import cn.fennoto.lanci.module.UserInfo;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.AESUtils;
import cn.fennoto.lanci.utils.T;

import com.google.gson.Gson;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.login_input_account)
    EditText loginInputAccount;
    @Bind(R.id.login_input_pwd)
    EditText loginInputPwd;
    @Bind(R.id.login_submit)
    Button loginSubmit;
    @Bind(R.id.login_forget_pwd)
    TextView loginForgetPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The toolbar is set up before binding because it needs no bound fields; its exit icon
        // acts as back.
        ToolbarHelper.setup(this, "登录", R.mipmap.toolbar_exit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ButterKnife.bind(this);
        // Listeners can only be attached after bind has filled loginSubmit and loginForgetPwd, so
        // this call must stay after it.
        initEvent();
    }

    @Override
    protected void initEvent() {

        loginSubmit.setOnClickListener(this);
        loginForgetPwd.setOnClickListener(this);
    }

    /**
     * No input check is made here; empty phone or password fields are still sent to the server.
     */
    public void loginSubmit() {

        String phone = loginInputAccount.getText().toString();
        String pwd = loginInputPwd.getText().toString();
        Loading.show(this, "请稍等...");

        mSubscription = Api.get().login(phone, pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        Loading.dismiss();

                        // This screen is not finished, so it stays under MainActivity in the back
                        // stack.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Loading.dismiss();
                        T.showShort(LoginActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Base base) {

                        T.showShort(LoginActivity.this, "登录成功");
                        // onNext runs before onCompleted, so the decrypted user info is saved
                        // before MainActivity starts.
                        String json = AESUtils.decode(base.getContent());

                        Gson gson = new Gson();
                        UserInfo userInfo = gson.fromJson(json, UserInfo.class);
                        Info.saveUserInfo(LoginActivity.this, userInfo);

                    }
                });
    }

    public void loginForgetPwd() {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        // Unlike the reset screen's login link, this does not finish the current activity, so back
        // returns here.
        startActivity(intent);
    }

    public void loginRegister() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the register item is handled; the superclass result is returned for every item,
        // including that one.
        switch (item.getItemId()) {
            case R.id.action_register:
                loginRegister();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other id fall through and do nothing.
        switch (view.getId()) {
            case R.id.login_submit:
                loginSubmit();
                break;
            case R.id.login_forget_pwd:
                loginForgetPwd();
                break;
        }
    }
}
