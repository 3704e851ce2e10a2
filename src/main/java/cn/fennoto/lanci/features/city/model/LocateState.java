/*
 * Integer codes for three location states: locating, failed and succeeded.
 */
package cn.fennoto.lanci.features.city.model;

public class LocateState {

    public static final int LOCATING = 111;// 定位中
    public static final int FAILED = 666;  // 定位失败
    public static final int SUCCESS = 888; // 定位成功

}
