/*
 * Picks the index heading for a city keyword from its first character. An ASCII letter gives
 * itself in upper case, so "beijing" gives "B", and a leading "1" gives "热门". Anything else,
 * including null, empty or Chinese text, gives "定位".
 */
package cn.fennoto.lanci.features.city.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
    public static String getFirstLetter(String keyword) {
        String sortString;
        if (TextUtils.isEmpty(keyword)) {
            sortString = "定位";
        } else {
            String dealString = keyword.substring(0, 1);
            // 首字符是字母时取其大写
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(dealString).matches()) {
                sortString = dealString.toUpperCase();
            } else {
                if ("0".equals(dealString)) {
                    sortString = "定位";
                } else if ("1".equals(dealString)) {
                    sortString = "热门";
                }else {
                    sortString = "定位";
                }
            }
        }

        return sortString;
    }
}
