/*
 * Static wrappers over android.os.Build values, plus an IMEI lookup that needs a Context;
 * CrashHandler uses the Build readers to fill its error log.
 */
package app.crash.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo2 {

    public static String getDeviceDetail(){
        // For example, the brand, device, model and release text are joined by single spaces.
        return getBrand() + " " + getDevice() + " " + getModel() + " " + getVersionRelease();
    }


    public static String getVersionRelease(){
        return Build.VERSION.RELEASE;
    }


    public static String getBoard(){
        return Build.BOARD;
    }


    public static String getBrand(){ return Build.BRAND;}


    public static String getDevice(){
        return Build.DEVICE;
    }


    public static String getModel(){ return Build.MODEL;}


    public static String getManufacturer(){
        return Build.MANUFACTURER;
    }


    public static String getReleaseVersion(){
        return Build.VERSION.RELEASE;
    }


    @SuppressLint("MissingPermission")
    public static String getImei(Context context){
        String imei=new String();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // API 26 and later use getImei; older versions fall back to getDeviceId.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException when the phone permission is missing, is
            // printed and yields an empty string.
            e.printStackTrace();
            return "";
        }

        // The telephony call can return null when no identifier is available; that case also maps
        // to an empty string.
        if(imei!=null){
            return imei;
        }else{
            return "";
        }
    }


}
