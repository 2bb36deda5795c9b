/*
 * Counts the distinct days on which recordLogin is called, keeping the last recorded day and the
 * running count in SPUtils.
 */
package com.hz.wzsdk.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;

public class LoginNodeStats {


    public static boolean isLoggedInToday(){

        // An empty string means recordLogin has never stored a date, which gives false.
        String loginDate = SPUtils.getString(lastLoginDateKey,"");

        if(!TextUtils.isEmpty(loginDate)){

            return DateUtils.isToday(DateUtils.string2Date(loginDate,DateUtils.yyyyMMdd.get()));

        }

        return false;
    }

    private static String loginNumKey="nodes_login_num";

    private static String lastLoginDateKey="nodes_last_login_date";

    public static int getLoginNum() {
        // Defaults to 1 when nothing is stored, so the first recordLogin writes 2 and each later
        // new day adds one more.
        return SPUtils.getInt(loginNumKey,1);
    }


    public static void recordLogin(){


        String lastLoginDate = SPUtils.getString(lastLoginDateKey,"");

        // Runs only when no date is stored or the stored date is not today, so repeated calls on
        // one day count once.
        if(TextUtils.isEmpty(lastLoginDate)||!DateUtils.isToday(DateUtils.string2Date(lastLoginDate,DateUtils.yyyyMMdd.get()))){

            SPUtils.putString(lastLoginDateKey,DateUtils.millis2String(System.currentTimeMillis(),"yyyy-MM-dd"));

            Log.e("NodesUtils",""+SPUtils.getString(lastLoginDateKey,""));

            int loginNum  = getLoginNum();

            SPUtils.putInt(loginNumKey,loginNum+1);

        }




    }

}
