// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): there is no push service
// here; it only records the alias last set so that the code runs.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String alias;

    /**
     * Empty here; JPush's stopPush stops the push service.
     */
    public static void stopPush(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
    }
}
