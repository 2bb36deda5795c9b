/*
 * Gathers device signals for risk checks: probes for su and busybox, a write-and-read test under
 * /data, soft keyboard and microphone state, and a history of ad eCPM values. The eCPM history is
 * one comma-joined string under key "addAdEcpm" in the "umeng_wz_stat" key-value store.
 * recordAdEcpm appends to it, and the count, sum and sliding-window methods each split it on
 * commas. writeRiskFile keeps a package list in a shared file on external storage and stores that
 * file's name, which checkRiskFileStatus later reads back to set the static rootDetected flag. The
 * shell-based probes share execCommand, and the /data probe uses writeFileContent and
 * readFileToString.
 */
package app.device.state;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.FileUtils2;
import com.hz.sdk.core.utils.IoUtils;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.SdkLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DeviceRiskDetector {

    /**
     * Last result of checkRiskFileStatus. If that method throws before assigning, the previous
     * value (initially false) is returned again.
     */
    private static boolean rootDetected = false;
    private static final String logTag = "DeviceRisk";

    /**
     * Resolved against the external storage root, so a risk file lives at
     * <external>/sys/hz/<name>.
     */
    private static final String RISK_DIR = "sys/hz/";
    //添加一个ecpm
    public static void recordAdEcpm(double ecpm) {
        // The first value is stored without a leading comma, so split yields one entry per value.
        // For example, recording 12.5 and then 3.0 on an empty store gives "12.5,3.0".
        String riskInfo = KeyValueStore.getStore("umeng_wz_stat").getString("addAdEcpm", "");
        if (TextUtils.isEmpty(riskInfo)) {
            riskInfo += ecpm;
        } else {
            riskInfo += "," + ecpm;
        }
        KeyValueStore.getStore("umeng_wz_stat").putString("addAdEcpm", riskInfo);
    }

    public static boolean isSoftKeyboardShowing(Context context) {
        boolean isShowing = false;
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The method is looked up by name through reflection. If lookup or invocation fails,
            // the catch leaves isShowing false.
            Method method = inputMethodManager.getClass().getMethod(
                    "getInputMethodWindowVisibleHeight");
            method.setAccessible(true);
            int height = (Integer) method.invoke(inputMethodManager);
            SdkLogger.logInfo("risk_sdk", "height == " + height);
            // Heights of 100 or less are treated as hidden, so a small visible strip still counts
            // as not showing.
            isShowing = height > 100 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isShowing) {
            SdkLogger.logInfo("risk_sdk", "软键盘显示中");
        } else {
            SdkLogger.logInfo("risk_sdk", "软键盘隐藏中");
        }
        return isShowing;
    }

    /**
     * True only when which prints a path for su. It is false when which prints nothing (no su) or
     * the command cannot be started.
     */
    public static boolean checkWhichSu() {
        // Uses which at a fixed path. If that binary cannot be started, execCommand returns null
        // and the result is false.
        String[] cmd = {"/system/xbin/which", "su"};
        ArrayList<String> execResult = execCommand(cmd);

        // A started process with no output counts as no su. Only a printed line gives true.
        if (execResult != null && !execResult.isEmpty()) {
            Log.i(logTag, "execResult=" + execResult.toString());
            return true;
        } else {
            Log.i(logTag, "execResult=" + "null");
            return false;
        }
    }

    public static int getAdEcpmCount() {
        int count = 0;
        try {
            String riskInfo = KeyValueStore.getStore("umeng_wz_stat").getString("addAdEcpm", "");
            if (TextUtils.isEmpty(riskInfo)) {
                return 0;
            } else {
                // The count is the number of comma-separated entries. An empty store returns 0
                // before splitting.
                String[] adArray = riskInfo.split(",");
                count = adArray.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Synchronized on the class, as are hasBusybox and checkSuExecutable, so these three probes
     * never run at the same time.
     */
    public static synchronized boolean checkDataPartitionWrite() {
        try {
            String strWrite = "test_ok";
            //写/data分区
            Log.i(logTag, "to write /data");
            // The write result is only logged. The decision rests solely on whether the same text
            // is read back.
            Boolean isWritedData = writeFileContent("/data/su_test", strWrite);
            if (isWritedData) {
                Log.i(logTag, "write ok");
            } else {
                Log.i(logTag, "write failed");
            }

            //读取/data分区
            Log.i(logTag, "to read /data");
            String strRead = readFileToString("/data/su_test");
            Log.i(logTag, "strRead=" + strRead);
            // readFileToString returns null on any failure, and equals(null) is false, so an
            // unreadable file yields false.
            if (strWrite.equals(strRead)) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            Log.i(logTag, "Unexpected error " + "- Here is what I know: "
                    + e.getMessage());
            return false;
        }
    }

    public static void writeRiskFile(String riskFileName) {
        try {
            // Without write permission the method returns before anything is stored, so the
            // remembered file name is also left unchanged.
            if (ContextCompat.checkSelfPermission(SdkCore.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The name is saved before the file is touched, so checkRiskFileStatus can locate the
            // file even if the later write fails.
            KeyValueStore.getStore("umeng_wz_stat").putString("riskFileName", riskFileName);

            StringBuilder builder = new StringBuilder();

            String content = FileUtils2.readFile(new File(Environment.getExternalStorageDirectory(), RISK_DIR + riskFileName));
            if (!TextUtils.isEmpty(content)) {
                // Rebuilds the list in its original order, keeping only packages still installed,
                // each followed by a comma. For example, "a.b,c.d," with a.b uninstalled becomes
                // "c.d,".
                String[] array = content.split(",");
                for (int i = 0; i < array.length; i++) {
                    boolean isInstall = AppLauncher.isPackageInstalled(array[i], SdkCore.context);
                    if (isInstall)  {
                        builder.append(array[i]).append(",");
                    }
                }
            }
            // contains is a substring test, so a longer package name that includes this app's name
            // also counts as present. Only when neither case matches is this app appended at the
            // end.
            if (TextUtils.isEmpty(content) || !content.contains(SdkCore.context.getPackageName())) {
                builder.append(SdkCore.context.getPackageName()).append(",");
            }

            // Overwrites the file with the rebuilt list.
            boolean result = FileUtils2.writeFile(new File(Environment.getExternalStorageDirectory(), RISK_DIR + riskFileName), builder.toString());
            SdkLogger.logInfo("risk_sdk write", result + "  " + builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean checkRiskFileStatus() {

        try {
            String riskFileName = KeyValueStore.getStore("umeng_wz_stat").getString("riskFileName", "");
            // No remembered file name means writeRiskFile never got past its permission check, and
            // this counts as a risk.
            if (!TextUtils.isEmpty(riskFileName)) {
                String content = FileUtils2.readFile(new File(Environment.getExternalStorageDirectory(), RISK_DIR + riskFileName));
                String[] array = content.split(",");
                // False only when this package appears in the file but is not its first entry. For
                // example, "com.other,com.me," gives false, while "com.me," gives true.
                if (array.length != 0 && !TextUtils.equals(array[0], SdkCore.context.getPackageName()) && content.contains(SdkCore.context.getPackageName())) {
                    rootDetected = false;
                } else {
                    rootDetected = true;
                }

            } else {
                rootDetected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootDetected;
    }


    /**
     * Calls five probes in order. Their return values are not used, and the method returns false.
     */
    public static boolean runAllChecks() {
        hasSuperuserApk();
        hasSuInPaths();
        checkSuExecutable();
        hasBusybox();
        checkDataPartitionWrite();
        return false;
    }

    //检查手机内是否包含Superuser.apk
    public static boolean hasSuperuserApk() {

        try {
            // Only this single fixed path is examined.
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                Log.i(logTag, "/system/app/Superuser.apk exist");
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static synchronized boolean hasBusybox() {
        try {
            Log.i(logTag, "to exec busybox df");
            String[] cmd = {"busybox", "df"};
            ArrayList<String> execResult = execCommand(cmd);

            // True whenever busybox could be started, even with empty output. This differs from
            // checkWhichSu, which needs at least one output line.
            if (execResult != null) {
                Log.i(logTag, "execResult=" + execResult.toString());
                return true;
            } else {
                Log.i(logTag, "execResult=" + "null");
                return false;
            }

        } catch (Exception e) {
            Log.i(logTag, "Unexpected error " + "- Here is what I know: "
                    + e.getMessage());
            return false;
        }
    }

    public static boolean isMicInUseByOtherApp(Context context) {
        try {
            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            // getActiveRecordingConfigurations exists only from API 24, so older devices fall
            // through to false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int configureCount = audioManager.getActiveRecordingConfigurations().size();
                if (configureCount > 0) {
                    SdkLogger.logInfo("risk_sdk", "其他的录音app正在使用麦克风！！！");
                    return true;
                } else {
                    SdkLogger.logInfo("risk_sdk", "麦克风空闲中！！！");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    //检查是否有su
    public static boolean hasSuInPaths() {
        // Each entry ends in a slash, so appending "su" forms a full path such as /system/xbin/su.
        // The loop stops at the first hit.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (int i = 0; i < paths.length; i++) {
                Log.i(logTag, "to find su in : " + paths[i]);
                File file = new File(paths[i] + "su");
                if (file.exists()) {
                    Log.i(logTag, "find su success in : " + paths[i]);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String readFileToString(String file) {
        File fl = new File(file);
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(fl);
            // Reads in 1 KB chunks until read returns 0 or less. The bytes are decoded with the
            // platform default charset.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int len = 0;
            while ((len = fin.read(buffer)) > 0) {
                bo.write(buffer, 0, len);
            }
            String ret = new String(bo.toByteArray());
            Log.i(logTag, ret);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fin);
        }
        return null;

    }

    //执行命令并且输出结果
    public static ArrayList<String> execCommand(String[] command) {

        Process process = null;
        try {
            Log.i(logTag, "to shell exec which for find su :");
            // A process that cannot be started yields null. This lets callers tell "not started"
            // (null) apart from "started but printed nothing" (empty list).
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }

        // The stdin writer is never written to. It is created so it can be closed together with
        // the reader.
        BufferedWriter os = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        ArrayList<String> outputStr = new ArrayList<String>();
        String tmp_line = "";
        try {
            // Collects stdout line by line until end of stream. Stderr is not read, so error
            // messages never reach the result.
            while ((tmp_line = reader.readLine()) != null) {
                Log.i(logTag, "\u2013> Line received: " + tmp_line);
                outputStr.add(tmp_line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(os, reader);
            // The process is destroyed only after its output has been fully read or reading has
            // failed.
            process.destroy();
        }
        Log.i(logTag, "\u2013> Full response was: " + outputStr);
        return outputStr;
    }

    public static boolean isEcpmWindowReached(int hours, double targetEcpm) {
        try {
            String riskInfo = KeyValueStore.getStore("umeng_wz_stat").getString("addAdEcpm", "");
            if (TextUtils.isEmpty(riskInfo)) {

            } else {
                String[] adArray = riskInfo.split(",");
                double totalPrice = 0;
                for (int i = 0; i < adArray.length; i++) {
                    // Keeps a sliding window of the last `hours` entries by subtracting the value
                    // that drops out. With hours=2 and "500,800,900", the totals are 500, 1300,
                    // then 1700, which become 0.5, 1.3 and 1.7 after dividing by 1000. So a
                    // targetEcpm of 1.5 first matches at the third entry.
                    if (i >= hours) {
                        totalPrice -= Double.parseDouble(adArray[i - hours]);
                    }
                    totalPrice += Double.parseDouble(adArray[i]);
                    double dollar = totalPrice / 1000;
                    // Returns at the first window that reaches the target. A malformed entry
                    // throws, and the catch turns that into false.
                    if (dollar >= targetEcpm) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public static double sumEcpmUpTo(int hour) {
        try {
            String riskInfo = KeyValueStore.getStore("umeng_wz_stat").getString("addAdEcpm", "");
            if (TextUtils.isEmpty(riskInfo)) {

            } else {
                String[] adArray = riskInfo.split(",");
                double totalPrice = 0;
                for (int i = 0; i < adArray.length; i++) {
                    totalPrice += Double.parseDouble(adArray[i]);
                    // Sums indices 0 through hour inclusive and does not divide by 1000. With
                    // hour=1 and "500,800,900", the result is 1300. A shorter history returns the
                    // sum of all its entries.
                    if (i >= hour) {
                        return totalPrice;
                    }
                }
                return totalPrice;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }


    public static synchronized boolean checkSuExecutable() {
        Process process = null;
        DataOutputStream os = null;

        try {
            Log.i(logTag, "to exec su");
            // If su cannot be found or started, exec throws and the catch returns false.
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            // 退出
            os.writeBytes("exit\n");
            os.flush();
            int exitValue = process.waitFor();
            Log.i(logTag, "exitValue=" + exitValue);
            // Only exit status 0 counts as a usable su.
            if (exitValue == 0) {
                return true;

            } else {
                return false;

            }

        } catch (Exception e) {
            Log.i(logTag, "Unexpected error " + "- Here is what I know: "
                    + e.getMessage());
            return false;

        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                // If exec failed, process is still null here, and the resulting exception is
                // caught by the surrounding catch.
                process.destroy();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public static Boolean writeFileContent(String filePath, String content) {
        Boolean bRet = false;

        try {
            // Creates the file or truncates an existing one, then writes the content with the
            // platform default charset.
            FileOutputStream fout = new FileOutputStream(filePath);
            byte[] bytes = content.getBytes();
            fout.write(bytes);
            fout.close();

            // True only after both the write and close complete without an exception.
            bRet = true;
        } catch (Exception e) {
            e.printStackTrace();
            bRet = false;
        }

        return bRet;
    }
}
