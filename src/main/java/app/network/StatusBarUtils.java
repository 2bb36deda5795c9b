/*
 * Colours the status bar and switches its icons to the dark style, choosing a vendor-specific
 * route. applyStatusBarColor picks the MIUI, Meizu or standard dark-icon helper for the vendor
 * reported by DeviceRom, then sets the colour only if that helper reported success. The MIUI
 * helper also applies the standard flag after its own.
 */
package app.network;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * 需要5.0以上
     */

    public static void setStatusBarColor(Window window, int color) {
        if(window == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // color is a colour resource id, resolved here through the window's resources, not a
            // packed ARGB value.
            window.setStatusBarColor(window.getContext().getResources().getColor(color));
        }
    }
    /**
     * 设置状态栏图标为深色和MIUI特定的文字风格
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏图标文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */


    public static boolean setMiuiStatusBarDarkMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The flag value comes from a static field of a vendor class; where that class is
                // absent, Class.forName throws and the method returns false.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask: passing the flag as both sets it, while
                // passing 0 with the flag as the mask clears it.
                if (dark) {
                    //状态栏透明且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }

                result = true;
                setDefaultStatusBarDarkMode(window,dark);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean setMeizuStatusBarDarkMode(Window window, boolean dark) {
        boolean result = false;

        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                //获取私有属性
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                //获取魅族stauts bar运行参数，设置是否时全屏状态下白字体黑图标
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                //所有的反射能过都可以私有化调用
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);

                // Read-modify-write of the private int field that changes only the dark-icon bit;
                // setAttributes then makes the window apply the edited parameters.
                int oldFlags = meizuFlags.getInt(lp);
                int bit = darkFlag.getInt(null);
                if (dark) {
                    oldFlags |= bit;
                } else {
                    oldFlags &= ~bit;
                }

                meizuFlags.setInt(lp, oldFlags);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static void setDefaultStatusBarDarkMode(Window window, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; unlike the other helpers, this one
        // needs a non-null window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        View decor = window.getDecorView();

        int ui = decor.getSystemUiVisibility();
        if (dark) {
            if ((ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

        } else {
            if ((ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
                // XOR clears the bit only because the check above proves it is set; a set
                // light-status-bar flag means dark icons.
                ui ^= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(ui);
    }
    public static void applyStatusBarColor(Window window,int color){
        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.M){
            return;
        }
        boolean hasStatus;
        // Dark icons are always requested, and on the standard route success is assumed, so there
        // the colour is always set.
        DeviceRom.Vendor vendor = DeviceRom.getVendor();
        if(vendor== DeviceRom.Vendor.MI_UI){
            hasStatus=setMiuiStatusBarDarkMode(window,true);
        }else if(vendor== DeviceRom.Vendor.MEI_ZU){
            //设置meizu
            hasStatus=setMeizuStatusBarDarkMode(window,true);
        }else{
            setDefaultStatusBarDarkMode(window,true);
            hasStatus=true;
        }
        if(hasStatus){
            setStatusBarColor(window,color);
        }

    }
}
