/*
 * Installs a process-wide uncaught-exception handler. On a crash, it snapshots the fields of
 * android.os.Build and joins them with the full stack trace into one text. It then wraps that text
 * with device details in an ErrorLogBean and passes it to HttpCreatManager before killing the
 * process. init must run first: it stores the Context used for sending and keeps the previous
 * default handler. collectDeviceInfo and buildErrorMessage fill the shared fields deviceInfo and
 * errorMessage, in that order, before handleException reads them.
 */
package app.crash;

import android.content.Context;
import android.os.Build;

import app.crash.device.DeviceInfo2;

import com.talbenia.kankanzhuan.entity.entry.ErrorLogBean;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler defaultHandler;
    public static CrashHandler INSTANCE;
    public Context context;
    /**
     * Maps each Build field name to its value text; entries persist across calls and are
     * overwritten by name.
     */
    public Map<String, String> deviceInfo = new HashMap();
    public ErrorLogBean errorLog;
    public String errorMessage;

    public CrashHandler() {
        new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    }

    public static CrashHandler getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }

        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so every real crash takes the
        // sleep-and-kill branch; the previous handler is reached only for a null throwable when
        // one was saved.
        if(!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Leaves three seconds for the report started in handleException before the
                // process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {

            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
    public final boolean handleException(Throwable ex) {
        if(ex == null) {
            return false;
        } else {
            // Order matters: buildErrorMessage reads the deviceInfo map filled here and writes the
            // errorMessage field that is read below.
            collectDeviceInfo(context);
            buildErrorMessage(ex);
            errorLog = new ErrorLogBean();
            errorLog.setPhoneBrand(DeviceInfo2.getBrand());
            errorLog.setPhoneModel(DeviceInfo2.getModel());
            errorLog.setDeviceBoard(DeviceInfo2.getBoard());
            errorLog.setPhoneDetail(DeviceInfo2.getDeviceDetail());
            // The version release is a fixed literal here, not read from Build.
            errorLog.setVersionRelease("5.3.9");
            errorLog.setDeviceName(DeviceInfo2.getDevice());
            errorLog.setDeviceManufacturer(DeviceInfo2.getManufacturer());
            errorLog.setErrorMessage(errorMessage);
            // This local shadows the field and holds the bean's toString form, which is the text
            // actually sent.
            String errorMessage = errorLog.toString();
            HttpCreatManager.getInstance(context).AppTrack(53, "1");
            HttpCreatManager.getInstance(context).AppError(errorMessage);
            return true;
        }
    }

    public void collectDeviceInfo(Context context) {
        Field[] fields = Build.class.getDeclaredFields();

        for(Field field : fields) {
            try {
                field.setAccessible(true);
                // get(null) succeeds only for static fields; instance fields or null values throw,
                // and the empty catch skips them.
                this.deviceInfo.put(field.getName(), field.get((Object)null).toString());
            } catch (Exception e) {

            }
        }
    }

    public final String buildErrorMessage(Throwable ex) {
        StringBuffer sb = new StringBuffer();

        // HashMap iteration order, so the key=value lines come out in no fixed order.
        for(Map.Entry<String, String> entry : this.deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Each cause in the chain is printed again after the main trace.
        for (Throwable cause = ex.getCause(); cause != null ; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        String result = writer.toString();
        errorMessage = sb.append(result).toString();
        return null;
    }

    public void init(Context paramContext) {
        this.context = paramContext;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
