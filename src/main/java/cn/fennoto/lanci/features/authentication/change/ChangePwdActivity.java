/*
 * Lets the member change their password. After binding, initEvent routes submit-button clicks
 * through onClick to changePwdSubmit, which reads the three fields. When the new password and its
 * confirmation match, it shows a loading dialog and calls updateMemberPassword with the member id,
 * the old password and the new password. Results are handled on the main thread: onNext shows the
 * server's return info as a toast, onCompleted hides the dialog and opens MainActivity, and
 * onError hides the dialog and shows the error message. When the two entries do not match, the
 * screen only shows a toast and sends no request.
 */
package cn.fennoto.lanci.features.authentication.change;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.common.Loading;
import cn.fennoto.lanci.features.home.MainActivity;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.T;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.change_pwd_input_pwd)
    EditText changePwdInputPwd;
    @Bind(R.id.change_pwd_input_new_pwd)
    EditText changePwdInputNewPwd;
    @Bind(R.id.change_pwd_input_pwd_confirm)
    EditText changePwdInputPwdConfirm;
    @Bind(R.id.change_pwd_submit)
    Button changePwdSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Binding has to come before initToolbar and initEvent, because both use the bound views.
        ButterKnife.bind(this);
        initToolbar();
        initEvent();
    }


    @Override
    protected void initEvent() {
        changePwdSubmit.setOnClickListener(this);
    }

    // 提交修改密码
    public void changePwdSubmit() {
        // The old password goes to the server as typed; it is not checked locally.
        String oldPassword = changePwdInputPwd.getText().toString();
        String newPassword = changePwdInputNewPwd.getText().toString();
        String rePassword = changePwdInputPwdConfirm.getText().toString();
        // Only the new password and its confirmation are compared. Two empty strings are equal, so
        // blank fields pass this check; Api.updateMemberPassword then refuses them unsent.
        if (newPassword.equals(rePassword)){//两次输入的密码一致
            Loading.show(this,"请稍等...");
            mSubscription = Api.get().updateMemberPassword(Info.getId(this),oldPassword,newPassword)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Base>() {
                        @Override
                        public void onCompleted() {
                            // onNext's toast appears before this, because onCompleted follows the
                            // emitted item. This activity is not finished here; MainActivity is
                            // started on top of it.
                            Loading.dismiss();//隐藏progressdialog
                            Intent intent = new Intent(ChangePwdActivity.this, MainActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The dialog is dismissed on both the success path and the error path,
                            // so it never stays on screen after the call ends.
                            Loading.dismiss();
                            T.showShort(ChangePwdActivity.this,e.getMessage());
                        }

                        @Override
                        public void onNext(Base base) {
                            T.showShort(ChangePwdActivity.this,base.getReturnInfo());
                        }
                    });
        }else {
            // Example: "abc" and "abd" end up here, with no dialog and no request.
            T.showShort(this,"两次输入的密码不一致");
        }

    }



    private void initToolbar() {
        toolbar.setTitle("修改密码");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.mipmap.toolbar_exit);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button's id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            //修改密码提交
            case R.id.change_pwd_submit:
                changePwdSubmit();
                break;
        }
    }


}
