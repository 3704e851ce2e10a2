/*
 * Shows the signed-in user's stored profile in an editable form and sends the edited values to the
 * server. onCreate binds the views, sets up the toolbar and the birthday dialog, and then fill
 * copies the avatar, names, gender and birthday from Info into the widgets. Two view tags carry
 * state between steps. The birth row's tag holds the "year-month-day" string, set by fill and
 * replaced by the date dialog. The avatar image's tag holds a base64 data URI once a photo is
 * picked. Tapping the avatar asks for storage read permission if needed and opens a one-photo
 * picker, and tapping submit reads the widgets and both tags and calls updateMember on the Api.
 */
package cn.fennoto.lanci.features.user;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.common.Loading;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.BitmapUtils;
import cn.fennoto.lanci.utils.T;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.my_info_nickname_input)
    EditText myInfoNicknameInput;
    @Bind(R.id.my_info_realname_input)
    EditText myInfoRealnameInput;
    @Bind(R.id.my_info_gender)
    RadioGroup myInfoGender;
    @Bind(R.id.my_info_birth_year_text)
    TextView myInfoBirthYearText;
    @Bind(R.id.my_info_birth_month_text)
    TextView myInfoBirthMonthText;
    @Bind(R.id.my_info_birth_day_text)
    TextView myInfoBirthDayText;
    @Bind(R.id.my_info_submit)
    Button myInfoSubmit;
    @Bind(R.id.my_info_birth)
    LinearLayout myInfoBirth;

    /**
     * bind resolves this into a plain int before initToolbar reads it as the title colour.
     */
    @BindColor(R.color.white)
    int white;
    /**
     * Built once in initCalendar. Its initial selection is today's date, not the stored birthday.
     */
    private DatePickerDialog mDialog;
    /**
     * Only read in initCalendar, to give the dialog today's year, month and day.
     */
    Calendar calendar;
    @Bind(R.id.image)
    CircleImageView image;
    @Bind(R.id.setup_avatar)
    RelativeLayout setupAvatar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Binding must follow setContentView, since views are looked up in the inflated layout,
        // and must come before the init calls, which all use bound fields; initCalendar must also
        // run before the birth row can be tapped, because editBirth shows mDialog.
        ButterKnife.bind(this);
        initToolbar();
        initCalendar();
        initEvent();


    }

    @Override
    protected void initEvent() {
        // The avatar and submit taps both reach this activity's onClick, which tells them apart by
        // view id.
        setupAvatar.setOnClickListener(this);
        myInfoSubmit.setOnClickListener(this);
        fill();
    }

    private void fill() {
        Picasso.with(this).load(Info.getAvatar(this)).placeholder(R.mipmap.mine_user_default).into(image);
        myInfoNicknameInput.setText(Info.getNickName(this));
        myInfoRealnameInput.setText(Info.getRealName(this));
        // Any sex value other than "1", including an empty one, selects the woman button.
        myInfoGender.check(Info.getSex(this).equals("1") ? R.id.man : R.id.woman);
        // updateMember sends this tag, so the stored birthday is resent unchanged unless the date
        // dialog replaces it.
        myInfoBirth.setTag(Info.getBirthDay(this));
        if (Info.getBirthDay(this).equals("")) {
            myInfoBirthYearText.setText("");
            myInfoBirthMonthText.setText("");
            myInfoBirthDayText.setText("");
        } else {
            // The stored value needs at least three dash-separated parts: "1990-03-05" gives
            // "1990", "03" and "05", which are shown with their leading zeros kept.
            String[] date = Info.getBirthDay(this).split("-");
            myInfoBirthYearText.setText(date[0]);
            myInfoBirthMonthText.setText(date[1]);
            myInfoBirthDayText.setText(date[2]);
        }

    }

    @OnClick(R.id.my_info_birth)
    public void editBirth() {
        // Relies on initCalendar having built the dialog; the binder's debounced listener calls
        // this method.
        mDialog.show();
    }

    private void initToolbar() {
        toolbar.setTitle("个人资料");
        toolbar.setTitleTextColor(white);
        toolbar.setNavigationIcon(R.mipmap.toolbar_exit);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initCalendar() {
        calendar = Calendar.getInstance();
        mDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myInfoBirthYearText.setText(String.valueOf(year));
                myInfoBirthMonthText.setText(String.valueOf(monthOfYear + 1));
                myInfoBirthDayText.setText(String.valueOf(dayOfMonth));
                myInfoBirth.setTag(String.format("%s-%s-%s", year, monthOfYear + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setup_avatar:
                showPhoto();
                break;
            case R.id.my_info_submit:
                updateMember();
                break;
        }
    }

    /*更新用户信息*/
    private void updateMember() {
        Loading.show(this, "请稍等...");
        String nickName = myInfoNicknameInput.getText().toString();
        String realName = myInfoRealnameInput.getText().toString();
        // Stays empty, so the server keeps the old avatar, unless a photo was picked on this screen.
        // onActivityResult stores the data URI string in this tag.
        String avatar = image.getTag() == null ? "" : (String) image.getTag();
        // Gender is sent as "1" for the man button and "0" otherwise, which matches how fill reads
        // it back.
        String sex;
        if (myInfoGender.getCheckedRadioButtonId() == R.id.man) {
            sex = "1";
        } else {
            sex = "0";
        }
        String birthDay = (String) myInfoBirth.getTag();
        // The subscription is kept in mSubscription from the base class, and results are observed
        // on the main thread because the callbacks close the loading dialog and show toasts.
        mSubscription = Api.get().updateMember(Info.getId(this), Info.getLoginName(this), nickName, realName, avatar, sex, birthDay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog closes on completion or on error, whichever ends the
                        // stream; onNext only shows the message the server returns.
                        Loading.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Loading.dismiss();
                        T.showShort(MyInfoActivity.this, e.getMessage());

                    }

                    @Override
                    public void onNext(Base base) {
                        T.showShort(MyInfoActivity.this, base.getReturnInfo());
                    }
                });
    }

    private void showPhoto() {
        // Without read access the picker waits for onRequestPermissionsResult, which opens it once
        // the permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestReadExternal();
        } else {
            showPhotoPreview();
        }
    }

    private void requestReadExternal() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Only one permission was requested, so a grant needs exactly one result; an
            // interrupted request gives empty arrays and falls through to the no-permission
            // snackbar.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoPreview();
            } else {
                Snackbar.make(toolbar,"没有权限",Snackbar.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showPhotoPreview() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // Limits the picker to one photo, with no camera entry and no GIFs, since only the first
        // returned path is read.
        intent.setPhotoCount(1);
        intent.setShowCamera(false);
        intent.setShowGif(false);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String photo = null;
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos.size() > 0) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // With inJustDecodeBounds set, the first decode only reads the image size into
                // opts and returns no bitmap; that size feeds the sample-size calculation for an
                // 800 by 800 target.
                opts.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(photos.get(0), opts);
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = BitmapUtils.INSTANCE.calculateInSampleSize(opts, 800, 800);
                // RGB_565 stores two bytes per pixel instead of four and gives up transparency.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeFile(photos.get(0), opts);
                // null when the file is no image that can be read; the avatar stays as it was
                if (bitmap == null) {
                    T.showShort(this, "无法读取图片");
                    return;
                }
                image.setImageBitmap(bitmap);
                // The picked image is shown at once, then re-encoded as JPEG at quality 50 for
                // upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                try {
                    // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                    // returns the bytes written to it.
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                byte[] bytes = byteArrayOutputStream.toByteArray();
                photo = Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);
                // The prefix turns the encoded bytes into a JPEG data URI, which updateMember
                // sends as the avatar value.
                photo = "data:image/jpeg;base64," + photo;
                image.setTag(photo);
            }
        }
    }
}
