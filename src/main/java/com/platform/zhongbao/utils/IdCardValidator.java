/*
 * Runs the checks in a fixed order and stops at the first failure, so a number with both a bad
 * date and a bad check character reports only the date. getErrorMessage maps each result code to a
 * user-facing message, and any unknown code gets a generic one. The instance holds no state;
 * getInstance creates it lazily.
 */
package com.platform.zhongbao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-digit resident ID number (GB 11643): length, characters, birth date and the check
 * character. validate gives 0 for a valid number, otherwise the code of the first failed check.
 */
public class IdCardValidator {

    private static final int VALID = 0;
    private static final int ERROR_LENGTH = 1;
    private static final int ERROR_FORMAT = 2;
    private static final int ERROR_BIRTH_DATE = 3;
    private static final int ERROR_CHECK_CODE = 4;

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private static IdCardValidator instance;

    public static IdCardValidator getInstance() {
        if (instance == null) {
            instance = new IdCardValidator();
        }
        return instance;
    }

    public int validate(String idNumber) {
        // Length is judged after trimming, so surrounding spaces are allowed; null counts as a
        // length error.
        if (idNumber == null || idNumber.trim().length() != 18) {
            return ERROR_LENGTH;
        }
        // Upper-casing lets a lowercase x pass as the final check character.
        String id = idNumber.trim().toUpperCase(Locale.ROOT);
        if (!id.matches("\\d{17}[\\dX]")) {
            return ERROR_FORMAT;
        }
        // Indexes 6 to 13 hold the birth date as yyyyMMdd.
        if (!isValidBirthDate(id.substring(6, 14))) {
            return ERROR_BIRTH_DATE;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex above guarantees the first 17 characters are digits, so c - '0' is the
            // digit's value.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder picks the expected last character: a weighted sum of 189 gives 189 % 11 =
        // 2, so the last character must be X, and a remainder of 0 wants 1.
        if (CHECK_CODES[sum % 11] != id.charAt(17)) {
            return ERROR_CHECK_CODE;
        }
        return VALID;
    }

    /**
     * yyyyMMdd must be a real calendar date, from 1900 on and not in the future.
     */
    private boolean isValidBirthDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Strict parsing rejects a date such as 19990230 instead of rolling it into March.
        format.setLenient(false);
        try {
            Date birth = format.parse(date);
            return Integer.parseInt(date.substring(0, 4)) >= 1900 && !birth.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    public String getErrorMessage(int code) {
        switch (code) {
            case VALID:
                return "";
            case ERROR_LENGTH:
                return "身份证号码应为18位";
            case ERROR_FORMAT:
                return "身份证号码格式不正确";
            case ERROR_BIRTH_DATE:
                return "身份证号码中的出生日期无效";
            case ERROR_CHECK_CODE:
                return "身份证号码校验位不正确";
            default:
                return "身份证号码无效";
        }
    }
}
