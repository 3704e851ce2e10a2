/*
 * Reply model for the IP-to-city lookup; a reply missing retData or its city leaves them null,
 * which callers check.
 */
package cn.fennoto.lanci.module;

/**
 * IP 查询城市的结果，只取 retData.city
 */
public class City {

    private RetDataEntity retData;

    public RetDataEntity getRetData() {
        return retData;
    }

    public static class RetDataEntity {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
