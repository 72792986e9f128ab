// Stands in for com.linxiao.framework.util.PhoneValidator of the linxiao framework library.
package com.linxiao.framework.util;

import java.util.regex.Pattern;

/**
 * Mainland China mobile numbers: 11 digits starting with 13 to 19.
 */
public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValid(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isValid(phone);
    }
}
