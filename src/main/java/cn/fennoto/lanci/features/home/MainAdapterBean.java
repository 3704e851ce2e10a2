/*
 * Declares MainAdapterBean, a class with no fields or methods.
 */
package cn.fennoto.lanci.features.home;

public class MainAdapterBean {
}
