/*
 * Declares an empty public class with no fields or methods.
 */
package cn.fennoto.lanci.features.activity.list;

public class ActivityListBean {
}
