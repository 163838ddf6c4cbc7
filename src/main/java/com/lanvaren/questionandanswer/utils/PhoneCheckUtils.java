package com.lanvaren.questionandanswer.utils;

public class PhoneCheckUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9. Spaces
     * and a country code are not accepted.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
