/*
 * Static helpers that read identifiers and time through the Application held in KanNewsSDK.app.
 * That field must be set before the Android ID, package name or device UUID is requested.
 * getDeviceUuid builds its value once and caches it in a static field.
 */
package app.crash.log;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.talbenia.kankanzhuan.entity.entry.LadderRewards;
import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AppEnvironment {
    public static UUID adsById;
    public static List<NewsTaskList> newsTaskList;
    public static List<LadderRewards> adsByPosition;

    static {
        new ArrayList<>();
        new ArrayList<>();
    }

    @SuppressLint("HardwareIds")
    public  static String getAndroidId( ) {
        return Settings.Secure.getString(KanNewsSDK.app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public  static long getCurrentTime() {

        // Milliseconds since the epoch.
        return new Date().getTime();
    }

    public  static String getPackageName(){
        return KanNewsSDK.app.getPackageName();
    }

    public static String getDeviceUuid(){
        if (adsById == null) {
            final String androidId = getAndroidId( );
            try {
                // A null ID, or one equal to this fixed constant, falls back to a random UUID,
                // which stays stable only while this process lives.
                if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                    // A name-based UUID from the UTF-8 bytes, so the same Android ID gives the
                    // same UUID on every run.
                    adsById = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8" ));
                } else {
                    adsById = UUID.randomUUID( );
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace( );
            }
        }
        return String.valueOf(adsById);
    }
}
