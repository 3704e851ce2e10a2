/*
 * Declares an empty type with no fields or methods.
 */
package cn.fennoto.lanci.features.activity.prize;

public class MyPrizeBean {
}
