/*
 * Reads and writes the signed-in user's details and the chosen patient as strings in one private
 * SharedPreferences file. Every write goes through save. clearUser wipes the whole file, including
 * the patient choice.
 */
package com.telralor.db.user;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user and the chosen patient, kept in SharedPreferences. */
public class UserPrefs {

    private static final String NAME = "user";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String value) {
        // commit writes synchronously and returns only once the value is stored, so a read right
        // after saving already sees it.
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getUserId(Context context, String def) {
        return prefs(context).getString("userId", def);
    }

    public static String getUserIds(Context context, String def) {
        return prefs(context).getString("userIds", def);
    }

    public static String getToken(Context context) {
        // A missing token gives null, while a missing patientId gives an empty string, so callers
        // must check for the kind they get.
        return prefs(context).getString("token", null);
    }

    public static String getSignKey(Context context, String def) {
        return prefs(context).getString("signKey", def);
    }

    public static String getPatientId(Context context) {
        return prefs(context).getString("patientId", "");
    }

    public static void setPatientId(Context context, String patientId) {
        save(context, "patientId", patientId);
    }

    public static void saveUserId(Context context, String userId) {
        save(context, "userId", userId);
    }

    public static void saveToken(Context context, String token) {
        save(context, "token", token);
    }

    public static void saveSignKey(Context context, String signKey) {
        save(context, "signKey", signKey);
    }

    public static void savePhoneNo(Context context, String phoneNo) {
        save(context, "phoneNo", phoneNo);
    }

    public static void saveIdentity(Context context, String identity) {
        save(context, "identity", identity);
    }

    public static void clearUser(Context context) {
        // Removes every key in the file, so afterwards both the user's values and patientId are
        // gone.
        prefs(context).edit().clear().commit();
    }
}
