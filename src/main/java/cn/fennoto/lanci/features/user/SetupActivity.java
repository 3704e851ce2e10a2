/*
 * A settings screen with four actions. onCreate sets up the toolbar with a back action, binds the
 * views and registers this activity as their click listener. onClick then dispatches by view id:
 * it opens the profile editor, opens the password change screen, shows a share panel, or logs out
 * and starts the main screen.
 */
package cn.fennoto.lanci.features.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.common.ToolbarHelper;
import cn.fennoto.lanci.features.authentication.change.ChangePwdActivity;
import cn.fennoto.lanci.features.home.MainActivity;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class SetupActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.change_pwd_change_phone)
    RelativeLayout changePwdChangePhone;
    @Bind(R.id.setup_change_pwd)
    RelativeLayout setupChangePwd;
    @Bind(R.id.logout)
    Button logout;
    @Bind(R.id.share)
    RelativeLayout share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        // The toolbar's navigation icon works like the back key.
        ToolbarHelper.setup(this, "设置", R.mipmap.toolbar_exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // initEvent must follow bind, because it sets listeners on the bound fields.
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void initEvent() {
        logout.setOnClickListener(this);
        changePwdChangePhone.setOnClickListener(this);
        setupChangePwd.setOnClickListener(this);
        share.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_pwd_change_phone:
                // This row opens MyInfoActivity, the profile form.
                startActivity(new Intent(this, MyInfoActivity.class));
                break;
            case R.id.setup_change_pwd:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.share:
                showShare();
                break;
            case R.id.logout:
                // Info clears the stored login before MainActivity is started.
                Info.logout(this);
                startActivity(new Intent(this, MainActivity.class));
                break;

        }
    }

    private void showShare() {
        // The SDK is set up on every share tap, just before the share panel is built and shown.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("省心省力装修吧");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://203.0.113.1:8101/zxb/m/download");
        oks.setImageUrl("http://203.0.113.1:8101/zxb/content/mobile/img/icon_big.png");

        // text是分享文本，所有平台都需要这个字段
        oks.setText("下载装修吧,天天红包抢不停");

        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("http://203.0.113.1:8101/zxb/m/download");

        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("示例公司");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://www.company.example/");
        // 启动分享GUI
        oks.show(this);
    }

}
