/*
 * Declares an empty public class that has no fields or methods.
 */
package cn.fennoto.lanci.features.activity.redenvelope;

public class MyRedPackageBean {
}
