/*
 * Form checks built on String.matches, which must match the whole string; a null argument throws
 * NullPointerException.
 */
package com.welveto.utils;

/**
 * 表单校验：手机号、密码、身份证号
 */
public class MyRegexTool {

    /** 11位手机号 */
    public static boolean regexPhoneNumber(String phone) {
        // 13800000000 passes; 12800000000 fails because the second digit must be 3–9.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    /** 密码为6-18位，由字母、数字组成 */
    public static boolean regexPassWord(String password) {
        return password.matches("^[A-Za-z0-9]{6,18}$");
    }

    /** 18位身份证号，最后一位可以是X */
    public static boolean verForm(String idCard) {
        // Only the shape is checked, so day 31 in February passes and the check digit is never
        // computed.
        return idCard.matches("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
    }
}
