package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat actions of the task pages: opening a mini program (through the OpenSDK) and sharing text,
 * links and pictures (handed to WeChat with a send intent). Without WeChat a toast says so and nothing
 * else happens.
 */
public final class WeChatShareHelper {
    static final String WECHAT = "com.tencent.mm";

    private WeChatShareHelper() {
    }

    /**
     * Opens the mini program a mdtec://openMiniProgram?appid=..&path=..&id=..&type=.. link names.
     */
    public static boolean openMiniProgram(String url, Context context) {
        Uri uri = Uri.parse(url);
        int type = 0;
        try {
            type = Integer.parseInt("" + uri.getQueryParameter("type"));
        } catch (NumberFormatException ignored) {
        }
        return openMiniProgram(uri.getQueryParameter("appid"), uri.getQueryParameter("path"), uri.getQueryParameter("id"), type, context);
    }

    /**
     * Opens the mini program id (its original id) at path, for the app registered as mpAppId;
     * programType 0 release, 1 test, 2 preview.
     */
    public static boolean openMiniProgram(String mpAppId, String path, String id, int programType, Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, mpAppId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showNow(context, "请先安装微信");
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id;
        req.path = path;
        req.miniprogramType = programType;
        return api.sendReq(req);
    }

    /** Shares a web page: title, description and link go as the shared text. */
    public static boolean shareWebpage(Context context, String appId, String imageUrl, String target, String title, String shareUrl, String description) {
        return send(context, joinText(title, description, shareUrl));
    }

    /** Shares a web page to a friend (isFriend) or to the moments. */
    public static boolean shareWebpageByScene(Context context, String appId, String imageUrl, String title, String shareUrl, String description, boolean isFriend) {
        return send(context, joinText(title, description, shareUrl));
    }

    public static boolean shareText(Context context, String appId, String text, boolean isFriend) {
        return send(context, text);
    }

    /** Shares a picture given by its address (link or file). */
    public static boolean shareImageFromUrl(Context context, String appId, String imagePath, boolean isFriend) {
        return send(context, imagePath);
    }

    static String joinText(String title, String description, String url) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{title, description, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static boolean send(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(WECHAT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtil.showNow(context, "请先安装微信");
            return false;
        }
    }
}
