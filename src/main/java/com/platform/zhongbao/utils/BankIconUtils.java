/*
 * Maps bank names to drawable icons through three parallel arrays, where index i in each array
 * describes the same bank. getBankNames hands out a copy of the full names. getBankIcon finds an
 * icon by matching the argument against the full names. containsBankShortName tests whether a
 * given name includes any short name.
 */
package com.platform.zhongbao.utils;

import com.platform.zhongbao.R;

import java.util.ArrayList;

public class BankIconUtils {

    /**
     * All three arrays must keep the same length and order, because getBankIcon reads bankIcons
     * with the index it found in bankNames.
     */
    static String[] bankNames = new String[]{"中国银行", "工商银行", "建设银行", "招商银行", "农业银行", "邮政储蓄", "中信银行",
            "交通银行", "光大银行", "华夏银行", "民生银行", "广发银行", "中国平安", "兴业银行", "浦发银行", "上海银行", "北京银行"};

    static int[] bankIcons = new int[]{R.drawable.ic_china_bank, R.drawable.ic_gongshang_bank, R.drawable.ic_jianshe_bank,
            R.drawable.ic_zhaoshang_bank, R.drawable.ic_nongye_bank, R.drawable.ic_youzheng_chuxu, R.drawable.ic_bank_zhongxin,
            R.drawable.ic_bank_jiaotong, R.drawable.ic_bank_guangda, R.drawable.ic_bank_huaxia,
            R.drawable.ic_bank_minsheng, R.drawable.ic_bank_guangfa, R.drawable.ic_bank_pingan,
            R.drawable.ic_bank_xingye, R.drawable.ic_bank_pufa, R.drawable.ic_bank_shanghai_, R.drawable.ic_bank_beijing};

    static String[] bankShortNames = new String[]{"中国银行", "工商", "建设", "招商", "农业", "邮政", "中信", "交通", "光大", "华夏", "民生", "广发",
            "中国平安", "兴业", "浦发", "上海银行", "北京银行"};

    public static ArrayList<String> getBankNames() {
        // A fresh list is built, so callers that add to or remove from it never touch the static
        // array.
        ArrayList<String> bankNameArray = new ArrayList<>();
        for (String bankName : bankNames) {
            bankNameArray.add(bankName);
        }
        return bankNameArray;
    }


    public static int getBankIcon(String bankName) {
        int bankIcon = 0;
        for (int i = 0; i < bankNames.length; i++) {
            // The argument only has to be a substring of a full name, and the first match wins:
            // "建设" matches "建设银行" at index 2. When nothing matches, the method returns 0.
            if (bankNames[i].contains(bankName)) {
                bankIcon = bankIcons[i];
                break;
            }
        }
        return bankIcon;
    }


    public static boolean containsBankShortName(String bankName) {
        boolean result = false;
        for (int i = 0; i < bankShortNames.length; i++) {
            // The test runs the other way from getBankIcon: here the argument must contain a short
            // name, so "招商银行信用卡" contains "招商" and gives true.
            if (bankName.contains(bankShortNames[i])) {
                result = true;
                break;
            }
        }
        return result;
    }
}
