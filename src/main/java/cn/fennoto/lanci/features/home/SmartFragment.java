/*
 * Shows a screen with an auto-turning banner and a contact form that sends name, phone, province,
 * city, district and address through Api.issueFeedBack. onCreateView binds the views and calls
 * initEvent, which wires the clicks, opens the DBHelper and requests the banner pages. onStart and
 * onStop start and stop the banner's turning. Region choice runs as a chain of popup menus:
 * choosing a province fills its text and opens the city menu for that province, and choosing a
 * city opens the district menu. Two name-to-id maps, filled as each menu is built, turn the shown
 * name back into the id used for the next lookup.
 */
package cn.fennoto.lanci.features.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.common.BaseFragment;
import cn.fennoto.lanci.common.Info;
import cn.fennoto.lanci.common.Loading;
import cn.fennoto.lanci.db.DBHelper;
import cn.fennoto.lanci.module.Banner;
import cn.fennoto.lanci.module.District;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.T;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class SmartFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.banner)
    ConvenientBanner mBanner;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.district)
    TextView district;
    @Bind(R.id.address)
    EditText address;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.province)
    TextView province;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.my_info_birth)
    LinearLayout myInfoBirth;
    @Bind(R.id.provinceLayout)
    LinearLayout provinceLayout;
    @Bind(R.id.cityLayout)
    LinearLayout cityLayout;
    @Bind(R.id.districtLayout)
    LinearLayout districtLayout;
    private DBHelper mDb;
    private PopupMenu mCityMenu;
    private PopupMenu mDistrictMenu;
    private PopupMenu mProvinceMenu;
    /**
     * Maps each province name in mProvinceMenu to its id. It is rebuilt on every
     * createProvinceMenu call and read by the province click handler and by onClick for
     * cityLayout. With duplicate names, the last id put wins.
     */
    private ArrayMap<String, String> mProvinceCache;
    /**
     * Maps each city name in mCityMenu to its id for the district step, rebuilt on every
     * createCityMenu call.
     */
    private ArrayMap<String, String> mCityCache;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart, null);
        ButterKnife.bind(this, view);
        // initEvent uses the bound fields, so it has to run after ButterKnife.bind.
        initEvent();
        return view;
    }

    private void initEvent() {
        title.setText("智能安防");
        provinceLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        districtLayout.setOnClickListener(this);
        submit.setOnClickListener(this);
        mDb = new DBHelper(getActivity());
        requestBanner();
    }

    private void requestBanner() {
        // Banner pages arrive on the main thread. onNext hands banner.getContent() to the
        // ConvenientBanner, with a new BannerAdapter building each page. onError shows the error
        // message as a toast.
        mSubscription = Api.get()
                .getCarouselList("911")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Banner>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showShort(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(Banner banner) {
                        mBanner.setPages(new CBViewHolderCreator<BannerAdapter>() {
                            @Override
                            public BannerAdapter createHolder() {
                                return new BannerAdapter();
                            }
                        }, banner.getContent());
                    }
                });
    }

    @Override
    public void onStart() {
        // The interval is 5000 ms, so the banner moves to a new page every five seconds while the
        // fragment is started.
        super.onStart();
        //开始自动翻页
        mBanner.startTurning(5000);
    }

    @Override
    public void onStop() {
        //停止翻页
        mBanner.stopTurning();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; onCreateView binds them again. The menus are anchored to
        // these views, so they are made again too.
        ButterKnife.unbind(this);
        mProvinceMenu = null;
        mCityMenu = null;
        mDistrictMenu = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                request();
                break;
            case R.id.provinceLayout:
                createProvinceMenu();
                break;
            case R.id.cityLayout:
                // The city menu opens only once the province map exists and a province name is
                // shown. Its id is looked up by that shown text, so the text and the map have to
                // stay in step.
                if (mProvinceCache != null && !province.getText().toString().equals("")) {
                    String provinceId = mProvinceCache.get(province.getText().toString());
                    createCityMenu(provinceId);

                }

                break;
            case R.id.districtLayout:
                // Same guard for the district menu, using the city text and mCityCache.
                if (mCityCache != null && !city.getText().toString().equals("")) {
                    String cityId = mCityCache.get(city.getText().toString());
                    createDistrictMenu(cityId);
                }

                break;
        }
    }

    private void request() {
        // Submission needs a logged-in id. When Info.getId returns an empty string, only a login
        // prompt appears and nothing is sent.
        if (Info.getId(getContext()).equals("")) {
            T.showShort(getActivity(), "请登陆后提交");
        } else {
            String linkName = name.getText().toString();
            String tel = phone.getText().toString();
            String provinceName = province.getText().toString();
            String cityName = city.getText().toString();
            String region = district.getText().toString();
            String addressText = address.getText().toString();
            // Checks run in order: name must be non-empty, then phone must be exactly 11
            // characters. For example, "1380013800" has 10 characters and gets the phone prompt.
            // Province, city, district and address are sent as they stand, even when empty.
            if (linkName.equals("")) {
                T.showShort(getActivity(), "请输入姓名");
            } else if (!tel.equals("") && tel.length() == 11) {
                // Both onCompleted and onError dismiss this dialog, so either ending closes it.
                Loading.show(getContext(), "请稍等...");
                mSubscription = Api.get()
                        .issueFeedBack(linkName, tel, provinceName, cityName, region, addressText, Info.getId(getActivity()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Base>() {
                            @Override
                            public void onCompleted() {
                                Loading.dismiss();
                                // The form is cleared only on completion. On error the entered
                                // values stay in place.
                                reset();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loading.dismiss();
                                T.showShort(getActivity(), e.getMessage());
                            }

                            @Override
                            public void onNext(Base base) {
                                // Shows the server's return info as a toast. onNext comes before
                                // onCompleted, so the message appears before reset clears the
                                // form.
                                T.showShort(getActivity(), base.getReturnInfo());
                            }
                        });
            } else T.showShort(getActivity(), "请输入电话");
        }
    }

    /**
     * Clears the visible fields but keeps both maps. With province and city empty, the guards in
     * onClick stop the city and district menus from opening until a province is chosen again.
     */
    private void reset() {
        name.setText("");
        province.setText("");
        city.setText("");
        district.setText("");
        phone.setText("");
        address.setText("");
    }

    private void createProvinceMenu() {
        // Menu and map are made on first use, and again after onDestroyView nulls the menu. Both
        // are cleared on every call, so opening the menu again does not duplicate entries.
        if (mProvinceMenu == null || mProvinceCache == null) {
            mProvinceMenu = new PopupMenu(getContext(), province);
            mProvinceCache = new ArrayMap<>();
        }
        mProvinceMenu.getMenu().clear();
        mProvinceCache.clear();
        // getDistrict takes a parent id. "0" yields the province list here, a province id yields
        // its cities, and a city id yields its districts.
        List<District> provinceList = mDb.getDistrict("0");

        for (int i = 0; i < provinceList.size(); i++) {
            Menu menu = mProvinceMenu.getMenu();
            menu.add(provinceList.get(i).getName());
            mProvinceCache.put(provinceList.get(i).getName(), provinceList.get(i).getId());
        }
        mProvinceMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The province map is looked up by the clicked title, so it must still hold this
                // menu's entries when the item is chosen.
                province.setText(menuItem.getTitle());
                // Choosing a province clears the city and district and immediately opens the city
                // menu for the new province id.
                city.setText("");
                district.setText("");
                String provinceId = mProvinceCache.get(menuItem.getTitle());
                createCityMenu(provinceId);
                return false;
            }
        });
        mProvinceMenu.show();
    }

    /**
     * Builds the city menu for one province id in the same way as createProvinceMenu. It records
     * each city name's id in mCityCache for the district step.
     */
    private void createCityMenu(String id) {

        if (mCityMenu == null || mCityCache == null) {
            mCityMenu = new PopupMenu(getContext(), city);
            mCityCache = new ArrayMap<>();
        }
        mCityMenu.getMenu().clear();
        mCityCache.clear();

        List<District> cityList = mDb.getDistrict(id);
        for (int i = 0; i < cityList.size(); i++) {
            mCityMenu.getMenu().add(cityList.get(i).getName());
            mCityCache.put(cityList.get(i).getName(), cityList.get(i).getId());
        }
        mCityMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                city.setText(menuItem.getTitle());
                // Picking a city clears only the district, so the chosen province stays.
                district.setText("");
                String cityId = mCityCache.get(menuItem.getTitle());
                createDistrictMenu(cityId);
                return false;
            }
        });
        mCityMenu.show();
    }

    /**
     * Builds the district menu for one city id. No map is kept here because the chosen district
     * name itself is the value that request submits.
     */
    private void createDistrictMenu(String id) {
        // Only the menu is checked here, since this step has no cache to create alongside it.
        if (mDistrictMenu == null) {
            mDistrictMenu = new PopupMenu(getContext(), district);
        }
        mDistrictMenu.getMenu().clear();
        List<District> districts = mDb.getDistrict(id);
        for (int i = 0; i < districts.size(); i++) {
            mDistrictMenu.getMenu().add(districts.get(i).getName());
        }
        mDistrictMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                district.setText(menuItem.getTitle());
                return false;
            }
        });
        mDistrictMenu.show();
    }
}
