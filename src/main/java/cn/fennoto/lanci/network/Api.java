/*
 * Wraps each remote call of the app's backend in an RxJava 1 Observable that does nothing until
 * subscribed, and then runs its work on the io scheduler. Each method builds an OnSubscribe that
 * makes a blocking GET or form POST through NetClient, logs the raw response through L, parses it
 * with Gson into a model, and then either emits one value and completes or emits an error. Most
 * Base-typed calls share commonCall, which treats a returnNo of "1" as success; several typed
 * calls repeat that check inline, while getCurrentCityInfo, getIp and getCity emit whatever they
 * obtain. Errors reach subscribers as plain Throwables from getErrorMsg, carrying a local
 * validation text, the server's returnInfo, or a fixed network-error text when NetClient throws
 * IOException.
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
import cn.fennoto.lanci.utils.L;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.FormBody;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Holds no per-request state, so all methods can share the single instance handed out by get();
 * every request is independent and built fresh inside its own OnSubscribe.
 */
public class Api implements ApiInterface {

    /**
     * Private so that code outside this class can reach the instance only through get().
     */
    private Api() {
    }

    /**
     * Lazily created on the first get() call and kept for the life of the process; it is the only
     * state the class keeps.
     */
    private static Api instance;

    public static Api get() {
        // The instance is created only when the field is still null, so every later call returns
        // the same object.
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    //SMS 发送短信
    @Override
    public Observable<Base> getVerificationCode(final String phone) {

        // Observable.create runs this OnSubscribe once per subscriber, so subscribing twice sends
        // two requests for the same phone.
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // The phone value is concatenated directly into the query string, so whatever
                    // text the caller passes becomes part of the request URL.
                    String result = NetClient.get().get("http://203.0.113.1:8101/zxb/api/AppApi/GetVerificationCode?phone=" + phone);
                    L.e(result);
                    Base base = new Gson().fromJson(result, Base.class);
                    // commonCall decides between onNext/onCompleted and onError from the parsed
                    // returnNo, so this method adds no success logic of its own.
                    commonCall(base, subscriber);
                } catch (IOException e) {
                    // The IOException itself is not forwarded; subscribers see only this fixed
                    // network-error text, whatever the underlying failure was.
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });
    }

    //Register 注册
    @Override
    public Observable<Base> register(String loginName, String password) {

        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // Validation runs inside call, so an empty field reaches the subscriber as
                    // onError on the io thread instead of failing at the call site; loginName is
                    // checked first, so if both fields are empty only the phone-number message is
                    // emitted.
                    if(loginName.equals("")){
                        subscriber.onError(getErrorMsg("手机号不能为空"));
                    }else if(password.equals("")){
                        subscriber.onError(getErrorMsg("密码不能为空"));
                    }else {
                        // The form keys here are lowercase loginName and password, unlike the
                        // capitalized LoginName and Password that login and resetMemberPassword
                        // send.
                        String result = NetClient.get().post("http://203.0.113.1:8101/zxb/api/AppApi/IndividualRegister",
                                new FormBody.Builder()
                                        .add("loginName", loginName)
                                        .add("password", password)
                                        .build());
                        L.e(result);
                        Base base = new Gson().fromJson(result, Base.class);
                        commonCall(base, subscriber);

                    }
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });
    }

    //login 用户登录
    @Override
    public Observable<Base> login(String loginName, String password){
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // Same ordering as register: an empty loginName wins over an empty password,
                    // and no request is made in either case.
                    if(loginName.equals("")){
                        subscriber.onError(getErrorMsg("手机号不能为空"));
                    }else if(password.equals("")){
                        subscriber.onError(getErrorMsg("密码不能为空"));
                    }else {
                        // The request is sent only when both fields are non-empty; its response
                        // follows the shared commonCall success rule.
                        String result = NetClient.get().post("http://203.0.113.1:8101/zxb/api/AppApi/UserLogin",
                                new FormBody.Builder()
                                        .add("LoginName", loginName)
                                        .add("Password", password)
                                        .build());
                        L.e(result);
                        Base base = new Gson().fromJson(result, Base.class);
                        commonCall(base, subscriber);

                    }
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });
    }


    @Override
    public Observable<Base> resetMemberPassword(final String loginName,final String newPassword) {
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                // These checks sit outside the try block because only the network call in the else
                // branch can throw IOException.
                if (loginName.equals("")) {
                    subscriber.onError(getErrorMsg("手机号不能为空"));
                } else if (newPassword.equals("")) {
                    subscriber.onError(getErrorMsg("密码不能为空"));
                } else {
                    try {
                        // Sends LoginName and NewPassword as form fields; no old password is
                        // needed on this path, unlike updateMemberPassword.
                        String result = NetClient.get().post("http://203.0.113.1:8101/zxb/api/AppApi/ResetMemberPassword", new FormBody.Builder()
                                .add("LoginName", loginName)
                                .add("NewPassword", newPassword)
                                .build());
                        L.e(result);
                        Base base = new Gson().fromJson(result, Base.class);
                        commonCall(base, subscriber);
                    } catch (IOException e) {
                        subscriber.onError(getErrorMsg("网络异常"));
                    }
                }

            }
        });


    }

    @Override
    public Observable<Base> getMemberInfo(final String userId) {
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // userId is appended without local validation, so an empty value still
                    // produces a request and the server's answer decides the outcome.
                    String result = NetClient.get().get("http://203.0.113.1:8101/zxb/api/AppApi/GetMemberInfo?userId=" + userId);
                    L.e(result);
                    Base base = new Gson().fromJson(result, Base.class);
                    commonCall(base, subscriber);
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });
    }

    @Override
    public Observable<Base> updateMemberPassword(final String loginName,String oldPassword,final String newPassword) {
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // Only the two password fields are validated, old before new; loginName is not
                    // checked here.
                    if(oldPassword.equals("")){
                        subscriber.onError(getErrorMsg("请输入原始密码"));
                    }else if(newPassword.equals("")){
                        subscriber.onError(getErrorMsg("请输入新密码"));
                    }else{
                        // The loginName argument is sent under the form key Id, not LoginName,
                        // alongside the old and new passwords.
                        String result = NetClient.get().post("http://203.0.113.1:8101/zxb/api/AppApi/UpdateMemberPassword", new FormBody.Builder()
                                .add("Id", loginName)
                                .add("OldPassword", oldPassword)
                                .add("NewPassword", newPassword)
                                .build());
                        L.e(result);
                        Base base = new Gson().fromJson(result, Base.class);
                        commonCall(base,subscriber);
                    }
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });
    }

    @Override
    public Observable<Base> updateMember(final String id,final String loginName,final String nickName,final String realName,final String avatar,final String sex,final String birthday) {
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // All seven values go into the form exactly as given, with no local checks,
                    // and the server's returnNo alone decides success.
                    String result = NetClient.get().post("http://203.0.113.1:8101/zxb/api/AppApi/UpdateMember", new FormBody.Builder()
                            .add("Id", id)
                            .add("LoginName", loginName)
                            .add("NickName", nickName)
                            .add("RealName", realName)
                            .add("Avatar", avatar)
                            .add("Sex", sex)
                            .add("Birthday", birthday)
                            .build());
                    L.e(result);
                    Base base = new Gson().fromJson(result, Base.class);
                    commonCall(base, subscriber);
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });


    }

    @Override
    public Observable<Base> getMemberTotalRedenvelopes(final String userId) {
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // Result is parsed as a plain Base, so any total the server returns is
                    // reachable only through what Base exposes.
                    String result = NetClient.get().get("http://203.0.113.1:8101/zxb/api/AppApi/GetMemberTotalRedenvelopes?userId=" + userId);
                    L.e(result);
                    Base base = new Gson().fromJson(result, Base.class);
                    commonCall(base, subscriber);
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });

    }

    @Override
    public Observable<Base> getMemberRedenvelopesListData(final String userId, final String pageSize, final String page) {
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // Paging arguments are strings joined into the query; for example userId "7",
                    // pageSize "10" and page "1" give "?userId=7&pageSize=10&page=1".
                    String result = NetClient.get().get("http://203.0.113.1:8101/zxb/api/AppApi/GetMemberRedenvelopesListData?userId=" + userId + "&pageSize=" + pageSize + "&page=" + page);
                    L.e(result);
                    Base base = new Gson().fromJson(result, Base.class);
                    commonCall(base, subscriber);
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });

    }

    @Override
    public Observable<ActivityDetail> getActivityInfoDetail(final String id) {
        return observable(new Observable.OnSubscribe<ActivityDetail>() {
            @Override
            public void call(Subscriber<? super ActivityDetail> subscriber) {
                try {
                    // id is appended directly to the query string of the detail request.
                    String result = NetClient.get().get("http://203.0.113.1:8101/zxb/api/AppApi/GetActivityInfoDetail?id=" + id);
                    L.e(result);
                    ActivityDetail activityDetail = new Gson().fromJson(result, ActivityDetail.class);
                    // ActivityDetail is checked inline with the same rule commonCall applies to
                    // Base: only the exact string "1" counts as success, and a null returnNo falls
                    // to the error branch.
                    if ("1".equals(activityDetail.getReturnNo())) {
                        subscriber.onNext(activityDetail);
                        subscriber.onCompleted();
                    } else {
                        // On failure the server's own returnInfo becomes the error message, so the
                        // subscriber can show the server's reason.
                        subscriber.onError(getErrorMsg(activityDetail.getReturnInfo()));
                    }
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });

    }

    @Override
    public Observable<Base> getMemberPrizesListData(final String userId, final String pageSize, final String page) {
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // String.format builds the same query shape as the concatenation used
                    // elsewhere; a null argument becomes the literal text "null" in the URL.
                    String result = NetClient.get().get(String.format("%s?userId=%s&pageSize=%s&page=%s", "http://203.0.113.1:8101/zxb/api/AppApi/GetMemberPrizesListData", userId, pageSize, page));
                    L.e(result);
                    Base base = new Gson().fromJson(result, Base.class);
                    commonCall(base, subscriber);
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });

    }

    @Override
    public Observable<Base> getMemberPrizesDetail(final String id) {
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // A single id selects the prize record; the response goes through commonCall
                    // like the other Base-typed calls.
                    String result = NetClient.get().get("http://203.0.113.1:8101/zxb/api/AppApi/GetMemberPrizesDetail?id=" + id);
                    L.e(result);
                    Base base = new Gson().fromJson(result, Base.class);
                    commonCall(base, subscriber);
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });
    }

    @Override
    public Observable<News> getNewsListData(final String columnsId, final String pageSize, final String page) {
        return observable(new Observable.OnSubscribe<News>() {
            @Override
            public void call(Subscriber<? super News> subscriber) {
                try {
                    // Same paging query shape as getMemberPrizesListData, keyed by columnsId
                    // instead of userId.
                    String result = NetClient.get().get(String.format("%s?columnsId=%s&pageSize=%s&page=%s", "http://203.0.113.1:8101/zxb/api/AppApi/GetNewsListData", columnsId, pageSize, page));
                    L.e(result);
                    News news = new Gson().fromJson(result, News.class);
                    if ("1".equals(news.getReturnNo())) {
                        subscriber.onNext(news);
                        subscriber.onCompleted();
                    } else {
                        // When returnNo is not "1" this reports the fixed network-error text
                        // rather than the server's returnInfo, so the subscriber cannot tell a
                        // server refusal from a connection failure.
                        subscriber.onError(getErrorMsg("网络异常"));
                    }
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });
    }

    @Override
    public Observable<Base> getNewsInfoDetail(final String id) {
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // Detail by id, parsed as Base and routed through commonCall.
                    String result = NetClient.get().get("http://203.0.113.1:8101/zxb/api/AppApi/GetNewsInfoDetail?id=" + id);
                    L.e(result);
                    Base base = new Gson().fromJson(result, Base.class);
                    commonCall(base, subscriber);
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });
    }

    @Override
    public Observable<Banner> getCarouselList(final String columnsId) {
        return observable(new Observable.OnSubscribe<Banner>() {
            @Override
            public void call(Subscriber<? super Banner> subscriber) {
                try {
                    // columnsId selects which carousel to load; the result is parsed as Banner.
                    String result = NetClient.get().get("http://203.0.113.1:8101/zxb/api/AppApi/GetCarouselList?columnsId=" + columnsId);
                    L.e(result);
                    Banner banner = new Gson().fromJson(result, Banner.class);
                    if ("1".equals(banner.getReturnNo())) {
                        subscriber.onNext(banner);
                        subscriber.onCompleted();
                    } else {
                        // Unlike getNewsListData, a failed returnNo here forwards the server's
                        // returnInfo as the message.
                        subscriber.onError(getErrorMsg(banner.getReturnInfo()));
                    }
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });
    }

    @Override
    public Observable<ActivityList> getActivityListData(final String city, final String pageSize, final String page) {
        return observable(new Observable.OnSubscribe<ActivityList>() {
            @Override
            public void call(Subscriber<? super ActivityList> subscriber) {
                try {
                    // The city, pageSize and page arguments fill the query in that order through
                    // String.format.
                    String result = NetClient.get().get(String.format("%s?city=%s&pageSize=%s&page=%s", "http://203.0.113.1:8101/zxb/api/AppApi/GetOfflineActivityListData", city, pageSize, page));
                    L.e(result);
                    ActivityList activityList = new Gson().fromJson(result, ActivityList.class);
                    if ("1".equals(activityList.getReturnNo())) {
                        subscriber.onNext(activityList);
                        subscriber.onCompleted();
                    } else {
                        // Server refusal carries returnInfo to the subscriber, following the same
                        // pattern as getCarouselList.
                        subscriber.onError(getErrorMsg(activityList.getReturnInfo()));
                    }
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });
    }




    /**
     * 申请参加活动
     */
    @Override
    public Observable<Base> applyJoinActivity(final String linkName, final String phone, final String address, final String empId) {
        // Four form fields are sent without local checks; success or failure comes only from
        // commonCall reading the parsed returnNo.
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // Form keys are capitalized LinkName, Phone, Address and EmpId, matching the
                    // argument order of the method.
                    String result = NetClient.get().post("http://203.0.113.1:8101/zxb/api/AppApi/ApplyJoinActivity", new FormBody.Builder()
                            .add("LinkName", linkName)
                            .add("Phone", phone)
                            .add("Address", address)
                            .add("EmpId", empId)
                            .build());
                    L.e(result);
                    Base base = new Gson().fromJson(result, Base.class);
                    commonCall(base, subscriber);
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });

    }

    @Override
    public Observable<CityList> getCityListData(){
        return observable(new Observable.OnSubscribe<CityList>() {
            @Override
            public void call(Subscriber<? super CityList> subscriber) {
                try {
                    // Takes no parameters, so every subscription fetches the full city list.
                    String result = NetClient.get().get("http://203.0.113.1:8101/zxb/api/AppApi/GetCityListData");
                    L.e(result);
                    CityList cityList = new Gson().fromJson(result, CityList.class);
                    if ("1".equals(cityList.getReturnNo())) {
                        subscriber.onNext(cityList);
                        subscriber.onCompleted();
                    } else {
                        // Like getNewsListData, a non-"1" returnNo is reported with the fixed
                        // network-error text instead of returnInfo.
                        subscriber.onError(getErrorMsg("网络异常"));
                    }
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });



    }

    @Override
    public Observable<CurrentCityInfo> getCurrentCityInfo(final String cityName){
        return observable(new Observable.OnSubscribe<CurrentCityInfo>() {
            @Override
            public void call(Subscriber<? super CurrentCityInfo> subscriber) {
                try {
                    // cityName is appended directly to the query string.
                    String result = NetClient.get().get("http://203.0.113.1:8101/zxb/api/AppApi/GetCurrentCityInfo?cityName=" + cityName);
                    L.e(result);
                    CurrentCityInfo currentCityInfo = new Gson().fromJson(result, CurrentCityInfo.class);
                    // No returnNo check is made, so whatever Gson produced is emitted as a success
                    // and the subscriber has to inspect it for a server-side failure.
                    subscriber.onNext(currentCityInfo);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });

    }

    @Override
    public Observable<Base> issueFeedBack(final String linkName, final String phone, final String province, final String city, final String region, final String address, final String empId){
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // Seven form fields, including the three address parts Province, City and
                    // Region, are posted as given; commonCall then decides the outcome.
                    String result = NetClient.get().post("http://203.0.113.1:8101/zxb/api/AppApi/IssueFeedBack", new FormBody.Builder()
                            .add("LinkName", linkName)
                            .add("Phone", phone)
                            .add("Province",province)
                            .add("City", city)
                            .add("Region", region)
                            .add("Address", address)
                            .add("EmpId", empId)
                            .build());
                    L.e(result);
                    Base base = new Gson().fromJson(result, Base.class);
                    commonCall(base, subscriber);
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });

    }



    @Override
    public Observable<Base> joinActivity(final String userId,final String activityId,final String phone){
        return observable(new Observable.OnSubscribe<Base>() {
            @Override
            public void call(Subscriber<? super Base> subscriber) {
                try {
                    // UserId, ActivityId and Phone are posted as form fields; the response follows
                    // the shared commonCall rule.
                    String result = NetClient.get().post("http://203.0.113.1:8101/zxb/api/AppApi/JoinActivity", new FormBody.Builder()
                            .add("UserId", userId)
                            .add("ActivityId", activityId)
                            .add("Phone", phone)
                            .build());
                    L.e(result);
                    Base base = new Gson().fromJson(result, Base.class);
                    commonCall(base, subscriber);
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });

    }

    @Override
    public Observable<ActivityHome> getHomeActivityListData(final String city){
        return observable(new Observable.OnSubscribe<ActivityHome>() {
            @Override
            public void call(Subscriber<? super ActivityHome> subscriber) {
                try {
                    // Same flow as getHomeOfflineActivityListData, differing only in the endpoint;
                    // both parse into ActivityHome and forward returnInfo on failure.
                    String result = NetClient.get().get("http://203.0.113.1:8101/zxb/api/AppApi/GetHomeActivityListData?city=" + city);
                    L.e(result);
                    ActivityHome activityHome = new Gson().fromJson(result, ActivityHome.class);
                    if ("1".equals(activityHome.getReturnNo())) {
                        subscriber.onNext(activityHome);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(getErrorMsg(activityHome.getReturnInfo()));
                    }

                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }

            }
        });
    }

    @Override
    public Observable<ActivityHome> getHomeOfflineActivityListData(final String city){
        return observable(new Observable.OnSubscribe<ActivityHome>() {
            @Override
            public void call(Subscriber<? super ActivityHome> subscriber) {
                try {
                    // Shares the ActivityHome model and the inline returnNo check with
                    // getHomeActivityListData, so both can feed the same subscriber type.
                    String result = NetClient.get().get("http://203.0.113.1:8101/zxb/api/AppApi/GetHomeOfflineActivityListData?city=" + city);
                    L.e(result);
                    ActivityHome activityHome = new Gson().fromJson(result, ActivityHome.class);
                    if ("1".equals(activityHome.getReturnNo())) {
                        subscriber.onNext(activityHome);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(getErrorMsg(activityHome.getReturnInfo()));
                    }
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }


            }
        });

    }
    @Override
    public Observable<String> getIp() {
        return observable(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // This request returns an HTML page, not JSON, so no Gson parsing happens
                    // here; the text is cut down by index arithmetic instead.
                    String result = NetClient.get().get("http://ddns.oray.com/checkip");
                    // The IP sits between ": " and the closing body tag of the returned page
                    int start = result.indexOf(": ") + 2;
                    // lastIndexOf takes the final closing body tag; for "IP: abc</body>", ": " is
                    // at index 2 so start is 4, the tag is at 7, and substring(4, 7) yields "abc".
                    int end = result.lastIndexOf("</body>");
                    result = result.substring(start, end);
                    L.e(result);
                    // The emitted string is exactly the cut text, with no trimming, so any spaces
                    // between the two markers stay in it.
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });

    }

    @Override
    public Observable<City> getCity(final String ip) {
        return observable(new Observable.OnSubscribe<City>() {
            @Override
            public void call(Subscriber<? super City> subscriber) {
                try {
                    // NetClient.getCity builds its own request from the ip, so the URL shape for
                    // this lookup is decided there.
                    String result = NetClient.get().getCity(ip);
                    L.e(result);
                    City city = new Gson().fromJson(result, City.class);
                    // No returnNo check is done for City; the parsed object is emitted as a
                    // success whatever its contents.
                    subscriber.onNext(city);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(getErrorMsg("网络异常"));
                }
            }
        });
    }

    /**
     * Shared finish for Base results: exactly one onNext followed by onCompleted when returnNo
     * equals "1", otherwise a single onError carrying returnInfo, so each subscription ends in
     * exactly one terminal event.
     */
    private void commonCall(Base base, Subscriber<? super Base> subscriber) {
        // The constant is on the left, so a null returnNo simply counts as failure instead of
        // throwing.
        if ("1".equals(base.getReturnNo())) {
            subscriber.onNext(base);
            subscriber.onCompleted();
        } else {
            subscriber.onError(getErrorMsg(base.getReturnInfo()));
        }
    }

    /**
     * 开启线程
     */
    public <T> Observable<T> observable(Observable.OnSubscribe<T> onSubscribe) {
        // subscribeOn moves the blocking NetClient call onto an io thread; with no observeOn here,
        // onNext, onError and onCompleted also arrive on that thread, so callers that need another
        // thread must add observeOn themselves.
        return Observable.create(onSubscribe).subscribeOn(Schedulers.io());
    }

    /**
     * Wraps the text in a bare Throwable; the only thing a subscriber can read from it is
     * getMessage, since no cause is attached.
     */
    public Throwable getErrorMsg(String msg) {
        return new Throwable(msg);
    }
}
