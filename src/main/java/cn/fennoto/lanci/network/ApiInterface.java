/*
 * Declares each server call as an RxJava Observable, so callers add observeOn, subscribe, and
 * cancel through the returned Subscription. Most calls return Base, whose content the caller
 * parses itself; the rest return typed models directly.
 */
package cn.fennoto.lanci.network;

import cn.fennoto.lanci.common.Base;
import cn.fennoto.lanci.module.ActivityDetail;
import cn.fennoto.lanci.module.ActivityHome;
import cn.fennoto.lanci.module.ActivityList;
import cn.fennoto.lanci.module.Banner;
import cn.fennoto.lanci.module.City;
import cn.fennoto.lanci.module.CityList;
import cn.fennoto.lanci.module.CurrentCityInfo;
import cn.fennoto.lanci.module.News;

import rx.Observable;

/**
 * The server calls the app makes; Api implements them.
 */
public interface ApiInterface {

    Observable<Base> getVerificationCode(String phone);

    Observable<Base> register(String loginName, String password);

    Observable<Base> login(String loginName, String password);

    Observable<Base> resetMemberPassword(String loginName, String newPassword);

    Observable<Base> getMemberInfo(String userId);

    Observable<Base> updateMemberPassword(String loginName, String oldPassword, String newPassword);

    Observable<Base> updateMember(String id, String loginName, String nickName, String realName, String avatar, String sex, String birthday);

    Observable<Base> getMemberTotalRedenvelopes(String userId);

    /**
     * pageSize and page are passed as strings, as in the other paged list calls.
     */
    Observable<Base> getMemberRedenvelopesListData(String userId, String pageSize, String page);

    Observable<ActivityDetail> getActivityInfoDetail(String id);

    Observable<Base> getMemberPrizesListData(String userId, String pageSize, String page);

    Observable<Base> getMemberPrizesDetail(String id);

    Observable<News> getNewsListData(String columnsId, String pageSize, String page);

    Observable<Base> getNewsInfoDetail(String id);

    Observable<Banner> getCarouselList(String columnsId);

    Observable<ActivityList> getActivityListData(String city, String pageSize, String page);

    Observable<Base> applyJoinActivity(String linkName, String phone, String address, String empId);

    Observable<CityList> getCityListData();

    Observable<CurrentCityInfo> getCurrentCityInfo(String cityName);

    Observable<Base> issueFeedBack(String linkName, String phone, String province, String city, String region, String address, String empId);

    /**
     * Arguments run user id, activity id, phone; EggActivity passes its id and code extras in that
     * order.
     */
    Observable<Base> joinActivity(String userId, String activityId, String phone);

    Observable<ActivityHome> getHomeActivityListData(String city);

    Observable<ActivityHome> getHomeOfflineActivityListData(String city);

    /**
     * First step of locating: emits the device's IP as a plain string, which CityPickerActivity
     * then passes to getCity.
     */
    Observable<String> getIp();

    /**
     * Emits a City whose retData or city may be null; callers check both before use.
     */
    Observable<City> getCity(String ip);
}
