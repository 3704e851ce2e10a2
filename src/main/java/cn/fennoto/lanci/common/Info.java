/*
 * Keeps the user's details under fixed string keys through SP. saveUserInfo writes each UserInfo
 * field under its key, and the getters read single values back, passing "" as the default and
 * casting to String. logout clears everything but the district-load flag. All methods are static
 * and pass their Context on. None assigns SP.FILE_NAME, so they act on whatever value that field
 * last held, which App sets to DB_STATUS_FILE. Several keys that saveUserInfo writes, such as
 * PASSWORD or CITY, have no getter here.
 */
package cn.fennoto.lanci.common;

import android.content.Context;

import cn.fennoto.lanci.module.UserInfo;
import cn.fennoto.lanci.utils.SP;

import static cn.fennoto.lanci.db.Configuration.DB_STATUS;

public class Info {

    /**
     * Written only by setFlag, which stores a fixed string, a value distinct from the "" default
     * that getFlag passes.
     */
    public static final String FLAG = "flag";
    public static final String ID = "id";
    public static final String NICKNAME = "NickName";
    public static final String AVATAR = "Avatar";
    public static final String PHONE = "phone";
    public static final String REALNAME = "RealName";
    public static final String BIRTHDAY = "Birthday";
    public static final String SEX = "Sex";
    public static final String LOGIN_NAME = "loginName";
    public static final String PASSWORD = "password";
    public static final String ADDRESS = "address";
    public static final String AREA = "area";
    public static final String BUSINESSLICENSEPIC = "BusinessLicensePic";
    public static final String CITY = "city";
    public static final String COMPANY_NAME = "companyName";
    public static final String CONTACTEMAIL = "ContactEmail";
    public static final String CONTACTOR = "Contactor";
    public static final String CONTACTTEL = "ContactTel";
    public static final String CONTRACTAMOUNT = "contractAmount";
    public static final String CONTRACTSTATUS = "ContractStatus";
    public static final String CREATETIME = "CreateTime";
    public static final String IDCARDPIC = "IDCardPic";
    public static final String DISTRIBUTOR = "distributor";
    public static final String MEMBERTYPE = "MemberType";
    public static final String TAXREGISTERCERTIFICATEPIC = "TaxRegisterCertificatePic";
    public static final String STATUS = "Status";
    public static final String ORGANIZATIONCERTIFICATEPIC = "OrganizationCertificatePic";
    public static final String PROVINCE = "province";
    /**
     * Separate from CITY: saveUserInfo never writes it, and only setCityId does.
     */
    public static final String CITY_ID = "cityId";

    public static void setFlag(Context context) {
        // Stores a string rather than a boolean, so the String cast in getFlag holds.
        SP.put(context, FLAG, "123");
    }

    public static String getFlag(Context context) {
        // The cast assumes a String is stored under the key, and the same holds for every getter
        // below.
        return (String) SP.get(context, FLAG, "");
    }

    public static String getId(Context context) {
        return (String) SP.get(context, ID, "");
    }

    public static String getNickName(Context context) {
        return (String) SP.get(context, NICKNAME, "");
    }

    public static String getAvatar(Context context) {
        return (String) SP.get(context, AVATAR, "");
    }

    public static String getSex(Context context) {
        return (String) SP.get(context, SEX, "");
    }

    public static String getPhone(Context context) {
        return (String) SP.get(context, PHONE, "");
    }

    public static String getLoginName(Context context) {
        return (String) SP.get(context, LOGIN_NAME, "");
    }

    public static String getRealName(Context context) {
        return (String) SP.get(context, REALNAME, "");
    }

    public static String getBirthDay(Context context) {
        return (String) SP.get(context, BIRTHDAY, "");
    }

    public static void setCityId(Context context, String id) {
        SP.put(context, CITY_ID, id);
    }

    public static String getCityId(Context context) {
        return (String) SP.get(context, CITY_ID, "");
    }

    /**
     * Writes 27 values one key at a time in the order listed. userInfo must not be null, and each
     * getter's result is passed on as it is, null included.
     */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        SP.put(context, ID, userInfo.getId());
        SP.put(context, LOGIN_NAME, userInfo.getLoginName());
        SP.put(context, PASSWORD, userInfo.getPassword());
        SP.put(context, ADDRESS, userInfo.getAddress());
        SP.put(context, AREA, userInfo.getArea());
        SP.put(context, AVATAR, userInfo.getAvatar());
        SP.put(context, BIRTHDAY, userInfo.getBirthday());
        SP.put(context, BUSINESSLICENSEPIC, userInfo.getBusinessLicensePic());
        SP.put(context, CITY, userInfo.getCity());
        SP.put(context, COMPANY_NAME, userInfo.getCompanyName());
        SP.put(context, CONTACTEMAIL, userInfo.getContactEmail());
        SP.put(context, CONTACTOR, userInfo.getContactor());
        SP.put(context, CONTACTTEL, userInfo.getContactTel());
        SP.put(context, CONTRACTAMOUNT, userInfo.getContractAmount());
        SP.put(context, CONTRACTSTATUS, userInfo.getContractStatus());
        SP.put(context, CREATETIME, userInfo.getCreateTime());
        SP.put(context, IDCARDPIC, userInfo.getIDCardPic());
        SP.put(context, DISTRIBUTOR, userInfo.getDistributor());
        SP.put(context, MEMBERTYPE, userInfo.getMemberType());
        SP.put(context, TAXREGISTERCERTIFICATEPIC, userInfo.getTaxRegisterCertificatePic());
        SP.put(context, SEX, userInfo.getSex());
        SP.put(context, STATUS, userInfo.getStatus());
        SP.put(context, REALNAME, userInfo.getRealName());
        SP.put(context, NICKNAME, userInfo.getNickName());
        SP.put(context, ORGANIZATIONCERTIFICATEPIC, userInfo.getOrganizationCertificatePic());
        SP.put(context, PHONE, userInfo.getPhone());
        SP.put(context, PROVINCE, userInfo.getProvince());
    }

    public static void logout(Context mContext) {
        // The file also holds App's district-table flag, which outlives a logout
        boolean database = (boolean) SP.get(mContext, DB_STATUS, false);
        // The flag is read before SP.clear and written back after it, so the next districtInit in
        // App sees the value held before logout. If that value was true, the district table is not
        // rebuilt.
        SP.clear(mContext);
        SP.put(mContext, DB_STATUS, database);
    }
}
