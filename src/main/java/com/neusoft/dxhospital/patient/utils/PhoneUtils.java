/*
 * Masks the middle four digits of an 11-digit phone number for display.
 */
package com.neusoft.dxhospital.patient.utils;

public class PhoneUtils {

    /** 13800000001 -> 138****0001; other lengths are shown as they are. */
    public static String format(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Keeps the first three characters and, from index 7, the last four.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
