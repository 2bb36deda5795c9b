/*
 * Keeps the text of a JavaScript bundle named search-sdk.js available as a string. It prefers a
 * copy downloaded into a per-version folder under agsjssdk in the app's files directory and falls
 * back to the packaged asset. getJsString caches the text in jsString. checkForUpdate runs
 * fetchUpdate in the background when the last recorded download is over six hours old. fetchUpdate
 * asks the update endpoint for a version and url, saves the https script into agsjssdk/<version>,
 * records version and time in shared preferences, clears the cached string and deletes folders of
 * other versions.
 */
package app.search.jsloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.network.HttpUtil;
import app.network.IntentUtils;
import app.network.Logger;
import app.network.ThreadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchJsManager {

    /**
     * Created lazily by getPrefs from the first Context passed in; it holds pref_js_version and
     * pref_js_update_time.
     */
    public SharedPreferences prefs;
    /**
     * A null or empty value makes getJsString reload; fetchUpdate nulls it after a new download so
     * the next read picks up the new file.
     */
    public String jsString = null;
    /**
     * volatile so the unlocked null check in getInstance sees a fully constructed instance.
     */
    public static volatile SearchJsManager instance;
    /**
     * Only the exact value "test" selects the test endpoint in buildEnvJson; null or any other
     * value means online.
     */
    public String environment;

    public final String readJsFromFile(Context context) {

        // read line by line
        StringBuilder jsBuilder = new StringBuilder();
        BufferedReader bReader = null;
        InputStream inputStream = null;
        try {
            // With no saved version this is 0, so it reads agsjssdk/0/search-sdk.js; a missing
            // file throws FileNotFoundException, caught below.
            int lastVersion = getSavedVersion(context);
            File jsDir = getJsDir(context, File.separator + String.valueOf(lastVersion));
            File jsFile = new File(jsDir, "search-sdk.js");
            inputStream = new FileInputStream(jsFile);
            bReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            // Every line gets a '\n' appended, so the result always ends with a newline even if
            // the file did not.
            while ((line = bReader.readLine()) != null) {
                jsBuilder.append(line).append('\n');
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("AGS.JSUtils", "get download file is " + jsFile.getPath());
            }
            return jsBuilder.toString();
        } catch (Exception io) {
            io.printStackTrace();
            Logger.debug("AGS.JSUtils", "get download file exception " + io.toString());
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }

        return null;
    }

    public final SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("ags_pref_info", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public final File getJsDir(Context context, String jsDirName) {
        // jsDirName is appended as is, so callers pass a leading separator: "/3" gives
        // files/agsjssdk/3, while "" gives the agsjssdk root.
        String rootPath = context.getFilesDir() + File.separator + "agsjssdk" + jsDirName;
        File jsDir = new File(rootPath);
        if (!jsDir.exists()) {
            // Locks on the interned string literal, so concurrent creators are serialized; the
            // second exists check skips mkdirs if another thread already made the folder.
            synchronized ("ags_pref_info") {
                if (!jsDir.exists()) {
                    jsDir.mkdirs();
                }
            }
        }
        return jsDir;
    }

    /**
     * Children are deleted before their directory because File.delete fails on a directory that is
     * not empty.
     */
    public final void deleteRecursively(File f) {
        if (f == null || !f.exists()) {
            return;
        }

        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }

            f.delete();
        }

    }

    public final String buildEnvJson() {
        JSONObject o = new JSONObject();
        try {
            // Example: "test" yields {"type":"test"}; "TEST", "prod" or null yield
            // {"type":"online"}.
            o.put("type",
                    TextUtils.isEmpty(environment)
                    || !TextUtils.equals(environment, "test")
                            ? "online" : "test");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    public void setEnvironment(String env) {
        environment = env;
    }

    public static SearchJsManager getInstance() {
        if (instance == null) {
            synchronized ("AGS.JSUtils") {
                if (instance == null) {
                    instance = new SearchJsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the bundle shipped in the APK assets; used only when no downloaded file could be read.
     */
    public final String readJsFromAssets(Context context) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("AGS.JSUtils", "get js from asset");
        }

        // read line by line
        StringBuilder jsBuilder = new StringBuilder();
        BufferedReader bReader = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("search-sdk.js");
            bReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = bReader.readLine()) != null) {
                jsBuilder.append(line).append('\n');
            }
            return jsBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }

        return null;
    }

    public int getSavedVersion(Context context) {
        // Returns 0 until fetchUpdate has stored a downloaded version.
        return getPrefs(context).getInt("pref_js_version", 0);
    }

    public String getJsString(Context context) {
        // Loads from the downloaded file first, then the asset; if both fail it stays null and the
        // next call tries again.
        if (TextUtils.isEmpty(jsString)) {
            jsString = readJsFromFile(context);
            if (TextUtils.isEmpty(jsString)) {
                jsString = readJsFromAssets(context);
            }
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("AGS.JSUtils", "get js str is :" + jsString);
        }
        return jsString;
    }

    public void checkForUpdate(final Context context) {
        long lastUpdate = getPrefs(context).getLong("pref_js_update_time", 0);

        // 6 * 3600 * 1000 = 21,600,000 ms, six hours. A stored time of 0 always passes, and a
        // stored time in the future (clock moved back) also forces an update. The time is stored
        // only after a download, so while the server repeats the saved version every call passes.
        if (System.currentTimeMillis() - lastUpdate > 6 * 3600 * 1000
                || System.currentTimeMillis() < lastUpdate) {
            updateInBackground(context);
        }
    }

    public final void updateInBackground(final Context context) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The network request runs off the calling thread, using the environment as it
                // stands when the task runs.
                fetchUpdate(context, buildEnvJson());
            }
        });
    }

    public final void clearOldCaches(final Context context) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Cleanup is not urgent, so it runs at the lowest thread priority.
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                deleteStaleFiles(context);
            }
        });
    }

    public final String fetchUpdate(final Context context, String envJson) {
        Uri.Builder builder = Uri.parse(ServerUrls.jsUpdateUrl).buildUpon();
        IntentUtils.appendJsonParams(builder, envJson);

        Uri url = builder.build();
        FileWriter fStream = null;
        PrintWriter pWriter = null;
        try {
            if (Logger.isDebugEnabled()) {
                Logger.debug("AGS.JSUtils", "check update uri=" + url.toString());
            }
            String ret = HttpUtil.getText(context, new URL(url.toString()));
            if (Logger.isDebugEnabled()) {
                Logger.debug("AGS.JSUtils", "get ret " + ret);
            }
            if (!TextUtils.isEmpty(ret)) {
                JSONObject retJson = new JSONObject(ret);
                // optInt gives 0 for a missing or non-numeric version, which matches the default
                // saved version, so such a reply counts as no update when nothing was saved.
                int version = retJson.optInt("version");
                if (version == getSavedVersion(context)) {

                    // no update
                    return ret;
                }

                String downloadUrl = retJson.optString("url");
                // the script runs in the search pages: it is downloaded only over https
                if (TextUtils.isEmpty(downloadUrl) || !"https".equalsIgnoreCase(Uri.parse(downloadUrl).getScheme())) {
                    return ret;
                }

                String js = HttpUtil.getText(context, new URL(downloadUrl));

                // download js to files dir
                File jsDir = getJsDir(context, File.separator + String.valueOf(version));
                File jsFile = new File(jsDir, "search-sdk.js");

                // FileWriter truncates any earlier file in the same version folder.
                fStream = new FileWriter(jsFile);
                pWriter = new PrintWriter(fStream);
                pWriter.write(js);
                pWriter.flush();
                // Version and time are recorded only after the script is written and flushed, so a
                // failed write leaves readJsFromFile pointing at the previous version.
                getPrefs(context).edit().putInt("pref_js_version", version)
                    .putLong("pref_js_update_time", System.currentTimeMillis()).apply();
                // Drops the cached text so the next getJsString reads the new file.
                jsString = null;
                if (Logger.isDebugEnabled()) {
                    Logger.debug("AGS.JSUtils", "download file " + jsFile);
                }

                // Clean up old caches in background
                clearOldCaches(context);
                return ret;
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fStream != null) {
                    fStream.close();
                }
                if (pWriter != null) {
                    pWriter.close();
                }
            } catch (IOException e) {
            }
        }

        // Null means an exception occurred, such as a network, URL, JSON or file error; the server
        // reply is returned otherwise.
        return null;
    }

    public final void deleteStaleFiles(Context context) {
        try {
            // An empty suffix gives the agsjssdk root, created here if absent.
            final File f = getJsDir(context, "");
            if (f.exists() && f.isDirectory()) {
                File[] files = f.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String fileName) {
                        // Accepts for deletion each entry whose name does not start with the
                        // current version.
                        if (!isNotCurrentVersion(context, fileName)) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                });

                if (files == null) {
                    return;
                }

                for (File file : files) {
                    if (file.exists()) {
                        deleteRecursively(file);
                    }
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AGS.JSUtils", "delete file " + file);
                    }
                }
            }
        } catch (SecurityException ignored) {
            // Only SecurityException is caught and logged; other exceptions reach the background
            // task.
            Logger.errorWithThrowable("AGS.JSUtils", "error in cleaning up cache...", ignored);
        }
    }

    public final boolean isNotCurrentVersion(Context context, String s) {
        // This is a prefix test: with saved version 1, folders named 1, 10 and 12 are all kept,
        // and 2 is deleted.
        if (!s.startsWith(String.valueOf(getSavedVersion(context)))) {
            return true;
        } else {
            return false;
        }
    }
}
