/*
 * Reads a text asset into one string, first checking that the name appears among the assets at the
 * root of the asset folder. Lines are joined without separators, and failures are logged and yield
 * an empty or partly filled string rather than an exception.
 */
package com.hz.sdk.core.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetUtils {

    public static String readAsset(Context context, String fileName) {
        if (!assetExists(context, fileName)) {
            SdkLogger.errorMessage(fileName+" is not exists!");
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine drops line terminators, so an asset holding "a\nb" is returned as
                    // "ab".
                    stringBuilder.append(line);
                }
            }
        } catch (Throwable e) {
            SdkLogger.debugThrowable("get data from asset fail", e);
        }
        return stringBuilder.toString();

    }
    public static boolean assetExists(Context context, String fileName) {
        try {
            AssetManager manager = context.getAssets();
            // Lists only the root of the assets folder, so a name in a subfolder such as
            // "dir/x.txt" never matches and readAsset returns an empty string.
            String[] all = manager.list("");
            if (all != null) {
                for (String temp : all) {
                    // Only the requested name is trimmed; the listed names are compared exactly as
                    // they are.
                    if (temp.equals(fileName.trim())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
}
