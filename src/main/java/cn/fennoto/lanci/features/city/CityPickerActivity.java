/*
 * City chooser backed by a ListView whose first row is the located city and whose other rows are
 * the server's cities sorted by first letter. initEvent wires the row click handler and starts two
 * independent requests: the city list, and a two-step location lookup that fetches the device's IP
 * and then the city for it. Each result lands on the main thread, changes mCities or the locate
 * fields, and calls notifyDataSetChanged; CityAdapter reads that shared state when drawing.
 * Picking a row returns the name under KEY_PICKED_CITY with RESULT_OK and closes the screen.
 */
package cn.fennoto.lanci.features.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fennoto.lanci.R;
import cn.fennoto.lanci.common.BaseActivity;
import cn.fennoto.lanci.common.ToolbarHelper;
import cn.fennoto.lanci.features.city.model.LocateState;
import cn.fennoto.lanci.features.city.utils.PinyinUtils;
import cn.fennoto.lanci.module.City;
import cn.fennoto.lanci.module.CityList;
import cn.fennoto.lanci.network.Api;
import cn.fennoto.lanci.utils.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 城市选择: 第一行是定位城市, 其后按首字母分组列出服务器的城市. 选中后以 picked_city 返回城市名.
 */
public class CityPickerActivity extends BaseActivity {
    /**
     * Extra key under which the chosen city's name goes back to the caller.
     */
    public static final String KEY_PICKED_CITY = "picked_city";

    ListView cityList;
    CityAdapter mAdapter;
    /**
     * Cities in display order; list row n shows mCities.get(n - 1) because row 0 is the located
     * city.
     */
    List<CityList.ContentEntity> mCities = new ArrayList<>();
    /**
     * Starts as LOCATING, so row 0 shows the in-progress text until a lookup result or error
     * arrives.
     */
    int locateState = LocateState.LOCATING;
    /**
     * Changed only together with locateState in setLocateState; null unless the lookup succeeded.
     */
    String locatedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        ToolbarHelper.setup(this, "选择城市", R.mipmap.toolbar_exit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        cityList = (ListView) findViewById(R.id.city_list);
        mAdapter = new CityAdapter();
        cityList.setAdapter(mAdapter);
        initEvent();
    }

    @Override
    protected void initEvent() {
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 returns the located city only after a successful lookup; while locating or
                // after a failure the tap does nothing.
                if (position == 0) {
                    if (locateState == LocateState.SUCCESS) {
                        back(locatedCity);
                    }
                } else {
                    // Other rows are shifted by one, e.g. row 3 picks mCities.get(2).
                    back(mCities.get(position - 1).getName());
                }
            }
        });
        // Both requests run at once; whichever returns first updates its part of the list.
        requestCityList();
        requestIP();
    }

    private void back(String name) {
        setResult(RESULT_OK, new Intent().putExtra(KEY_PICKED_CITY, name));
        finish();
    }

    private void requestCityList() {
        mSubscription = Api.get()
                .getCityListData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showShort(CityPickerActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(CityList list) {
                        // Clearing first keeps a repeated response from duplicating cities; null
                        // content leaves only the location row.
                        mCities.clear();
                        if (list.getContent() != null) {
                            mCities.addAll(list.getContent());
                        }
                        // 按首字母排序, 同一字母内保持服务器的顺序
                        Collections.sort(mCities, new Comparator<CityList.ContentEntity>() {
                            @Override
                            public int compare(CityList.ContentEntity a, CityList.ContentEntity b) {
                                // Only the first letter is compared, e.g. letters B, A, B sort to
                                // A, B, B with the two B cities in their original order.
                                return letter(a).compareTo(letter(b));
                            }
                        });
                        // Redraws after sorting so the headers worked out in getView match the new
                        // order.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Grouping key used both for sorting and for placing headers, so the two always agree.
     */
    private static String letter(CityList.ContentEntity city) {
        return PinyinUtils.getFirstLetter(city.getAlphabet());
    }

    // 定位: 先取IP, 再由IP查城市
    private void requestIP() {
        mSubscription = Api.get()
                .getIp()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed IP request ends the lookup as FAILED, so row 0 stops showing
                        // the locating text.
                        setLocateState(LocateState.FAILED, null);
                    }

                    @Override
                    public void onNext(String ip) {
                        // The city lookup starts only once an IP arrives, chaining the two steps.
                        requestCity(ip);
                    }
                });
    }

    private void requestCity(String ip) {
        mSubscription = Api.get()
                .getCity(ip)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<City>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLocateState(LocateState.FAILED, null);
                    }

                    @Override
                    public void onNext(City city) {
                        // A reply without retData or without its city counts as a failure instead
                        // of showing an empty name.
                        if (city.getRetData() == null || city.getRetData().getCity() == null) {
                            setLocateState(LocateState.FAILED, null);
                        } else {
                            setLocateState(LocateState.SUCCESS, city.getRetData().getCity());
                        }
                    }
                });
    }

    private void setLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 第0行是定位城市, 其余每行一个城市; 与上一行首字母不同的行显示字母标题.
     */
    class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row more than there are cities for the location row; with no cities loaded the
            // count is 1.
            return mCities.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Row 0's item is the located city, which stays null until a lookup succeeds.
            return position == 0 ? locatedCity : mCities.get(position - 1).getName();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each branch below sets the letter view's visibility as well as
            // its text; a header hidden earlier must be shown again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_city, parent, false);
            }
            TextView letterView = (TextView) convertView.findViewById(R.id.item_city_letter);
            TextView nameView = (TextView) convertView.findViewById(R.id.item_city_name);
            if (position == 0) {
                letterView.setVisibility(View.VISIBLE);
                letterView.setText("定位");
                if (locateState == LocateState.SUCCESS) {
                    nameView.setText(locatedCity);
                } else if (locateState == LocateState.FAILED) {
                    nameView.setText("定位失败");
                } else {
                    nameView.setText("定位中...");
                }
            } else {
                String letter = letter(mCities.get(position - 1));
                // A header shows on the first city row and wherever the letter differs from the
                // row above, e.g. letters A, A, B give headers on rows 1 and 3.
                boolean first = position == 1 || !letter.equals(letter(mCities.get(position - 2)));
                letterView.setVisibility(first ? View.VISIBLE : View.GONE);
                letterView.setText(letter);
                nameView.setText(mCities.get(position - 1).getName());
            }
            return convertView;
        }
    }
}
