/*
 * Looks up a fixed table of image names, each paired with a bundled drawable id and a remote URL,
 * and asks the shared ImageLoader singleton to fetch that URL. Each method has its own name table
 * and passes the fetched bitmap to its own callback type, which is built from this loader, the
 * target view and the resources. A name outside a method's table sends no request and leaves the
 * view alone. The class holds no state, so the methods can be called in any order.
 */
package app.novel.reader2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.example.novelaarmerge.R;

import app.core.image.loader.bitmap.ImageLoader;
import app.base.ReaderSkinType;

public class NovelDialogImageLoader {
    /**
     * The name must not be null, because switching on a null String throws NullPointerException
     * before any case is checked.
     */
    public void loadBaoyueImage(Context context, Resources resources, View view, String name) {
        String url;
        int drawableId;
        switch (name) {
            case "novel_bg_reader_top_notice_view_800_day":
                drawableId = R.drawable.novel_bg_reader_top_notice_view_800_day;
                url = "https://assets.cdn.example/novel_bg_reader_top_notice_view_800_day.png";
                break;
            case "bg_charge_vip":
                drawableId = R.drawable.bg_charge_vip;
                url = "https://assets.cdn.example/bg_charge_vip.png";
                break;
            case "novel_vip_remind_time_bg_night":
                drawableId = R.drawable.novel_vip_remind_time_bg_night;
                url = "https://assets.cdn.example/novel_vip_remind_time_bg_night.png";
                break;
            case "novel_bg_reader_top_notice_view_baoyue_day":
                drawableId = R.drawable.novel_bg_reader_top_notice_view_baoyue_day;
                url = "https://assets.cdn.example/novel_bg_reader_top_notice_view_baoyue_day.png";
                break;
            case "novel_vip_remind_time_bg":
                drawableId = R.drawable.novel_vip_remind_time_bg;
                url = "https://assets.cdn.example/novel_vip_remind_time_bg.png";
                break;
            case "bg_round_buttong":
                drawableId = R.drawable.bg_round_buttong;
                url = "https://assets.cdn.example/bg_round_buttong.png";
                break;
            // Unmatched names get the sentinels -1 and null, which the check below turns into an
            // early return.
            default:
                url = null;
                drawableId = -1;
                break;
        }
        // Every matched case sets both values, so this return is reached only for names outside
        // the table above.
        if (drawableId == -1 || url == null) {
            return;
        }
        // The bitmap fetched from the URL is handed to a BackgroundImageCallback built with this
        // loader, the target view and the resources; the drawable id plays no part in the request.
        ImageLoader.getInstance().loadBitmap(context, url, new BackgroundImageCallback(this, view, resources));
    }

    /**
     * Same lookup-then-fetch flow as loadBaoyueImage, but over a different set of names, and the
     * result is handed to a ViewBitmapCallback instead.
     */
    public void loadAuthImage(Context context, Resources resources, View view, String name) {
        String url;
        int drawableId;
        switch (name) {
            case "novel_31_day_read_privilege_dialog_bg_night":
                drawableId = R.drawable.novel_31_day_read_privilege_dialog_bg_night;
                url = "https://assets.cdn.example/9befd0d859a1.png";
                break;
            case "novel_buy_free_ad_auth_dialog_logo":
                drawableId = R.drawable.novel_buy_free_ad_auth_dialog_logo;
                url = "https://assets.cdn.example/eff3af377963.png";
                break;
            case "novel_bg_reader_top_notice_view_gift_reward_day":
                drawableId = R.drawable.novel_bg_reader_top_notice_view_gift_reward_day;
                url = "https://assets.cdn.example/98eb17aea785.png";
                break;
            case "novel_voice_open_vip_bg_night":
                drawableId = R.drawable.novel_voice_open_vip_bg;
                url = "https://assets.cdn.example/novel_voice_open_vip_bg_night.9.png";
                break;
            case "novel_shelf_group_guide_pic":
                drawableId = R.drawable.novel_shelf_group_guide_pic;
                url = "https://assets.cdn.example/496da91ea335.png";
                break;
            case "novel_add_to_shelf_night":
                // The skin type is fixed to WANGMENG, so the WANGMENG images are always chosen.
                if (ReaderSkinType.WANGMENG == ReaderSkinType.WANGMENG) {
                    drawableId = R.drawable.novel_add_to_shelf_wangmeng_night;
                    url = "https://assets.cdn.example/night_shelf.png";
                    break;
                } else {
                    drawableId = R.drawable.novel_add_to_shelf_night;
                    url = "https://assets.cdn.example/shelf_tip_night.png";
                    break;
                }
            case "novel_voice_open_vip_bg":
                drawableId = R.drawable.novel_voice_open_vip_bg;
                url = "https://assets.cdn.example/novel_voice_open_vip_bg.9.png";
                break;
            case "novel_bg_reader_top_notice_view_vip_day":
                drawableId = R.drawable.novel_bg_reader_top_notice_view_vip_day;
                url = "https://assets.cdn.example/064abf01f693.png";
                break;
            case "novel_31_day_read_privilege_dialog_bg":
                drawableId = R.drawable.novel_31_day_read_privilege_dialog_bg;
                url = "https://assets.cdn.example/ad454f0055e1.png";
                break;
            case "novel_add_to_shelf_light":
                // The skin type is fixed to WANGMENG, so the WANGMENG images are always chosen.
                if (ReaderSkinType.WANGMENG == ReaderSkinType.WANGMENG) {
                    drawableId = R.drawable.novel_add_to_shelf_wangmeng_light;
                    url = "https://assets.cdn.example/shefl_day.png";
                    break;
                } else {
                    url = "https://assets.cdn.example/e48d9b4e614a.png";
                    drawableId = R.drawable.novel_add_to_shelf_light;
                    break;
                }
            case "novel_download_chapters_vip_bg":
                drawableId = R.drawable.novel_download_chapters_vip_bg;
                url = "https://assets.cdn.example/novel_download_chapters_vip_bg.png";
                break;
            case "novel_shelf_position_guide_pic":
                drawableId = R.drawable.novel_shelf_position_guide_pic;
                url = "https://assets.cdn.example/7def32c63b34.png";
                break;
            default:
                url = null;
                drawableId = -1;
                break;
        }
        // Returns without a request for any name not matched above, because the default case sets
        // these sentinels.
        if (drawableId == -1 || url == null) {
            return;
        }
        // The view and resources reach the view only through the ViewBitmapCallback; this method
        // itself never changes the view.
        ImageLoader.getInstance().loadBitmap(context, url, new ViewBitmapCallback(this, view, resources));
    }


}
