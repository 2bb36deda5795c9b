package app.novel.reader.modules.danmaku.comment.send;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.comment.chapter.CommentListRequest;
import app.danmu.SendGuard;
import app.danmu.send.DanmuSendView;
import app.model.data.ItemBundle;
import app.model.data.VersionTag;
import app.model.data.rules.RuleMode;
import app.novel.sync.AdTaskHolder;
import app.tts.config.PrefsManager;

/**
 * The reader's bullet comments (danmaku): the page shown now ({gid, cid, pn, si, ei}, told by the reader on every
 * page), the comments of that page loaded from the novel backend ("variouscommentslist") and shown in an overlay
 * over the text, a row per comment, and the send button (DanmuSendView) under them. Comments show while the
 * reader's switch (ReaderBridge barrage) and the user's switch (NOVEL_SP_HUDONG KEY_DANMU_IS_USER_OPEN) are on.
 */
public class CommentHelper {
    public static CommentHelper instance;

    public final Context context;
    /** The page shown now; null before the reader told one. */
    public JSONObject page;
    /** The comments shown (their texts, in the order shown). */
    public final List<String> shown = new ArrayList<>();
    /** The overlay the comments are shown in; made by createView(). */
    public LinearLayout overlay;
    public DanmuSendView sendView;
    /** The request in flight (its answer is dropped when the page changed meanwhile). */
    public CommentListRequest loading;

    public CommentHelper(Context context) {
        this.context = context == null ? null
                : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CommentHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CommentHelper.class) {
                if (instance == null) {
                    instance = new CommentHelper(context);
                }
            }
        }
        return instance;
    }

    /** Clears the shared instance, so the next getInstance call builds a new one. */
    public void reset() {
        instance = null;
    }

    /** Whether the user has comments on (the send view's switch; on until turned off). */
    public static boolean isUserOpen() {
        SharedPreferences prefs = PrefsManager.getPreferences("NOVEL_SP_HUDONG").sharedPreferences;
        return prefs == null || prefs.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
    }

    /** Takes the comments off the screen (the user turned them off, or the page has none yet). */
    public void prepare() {
        shown.clear();
        loading = null;
        if (overlay != null) {
            overlay.removeAllViews();
        }
    }

    /** The overlay of the comments (not clickable: touches go on to the page under it). */
    public View createView() {
        return createView(context);
    }

    private View createView(Context from) {
        if (overlay == null && from != null) {
            overlay = new LinearLayout(from);
            overlay.setOrientation(LinearLayout.VERTICAL);
            overlay.setClickable(false);
        }
        return overlay;
    }

    /**
     * Puts the overlay and the send button into the reader's danmu layer (FBReader's layer; the send button is its
     * first child, which the menu's barrage switch marks selected to restyle it).
     */
    public void attach(ViewGroup layer) {
        if (layer == null) {
            return;
        }
        if (sendView == null || sendView.getContext() != layer.getContext()) {
            sendView = new DanmuSendView(layer.getContext(), new SendGuard());
        }
        if (overlay != null && overlay.getContext() != layer.getContext()) {
            // a new reading screen: the overlay of the last one is not reused
            detach(overlay);
            overlay = null;
        }
        View view = createView(layer.getContext());
        detach(sendView);
        detach(view);
        layer.removeAllViews();
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        if (layer instanceof android.widget.RelativeLayout) {
            android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(wrap, wrap);
            lp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_END);
            layer.addView(sendView, lp);
            layer.addView(view, new android.widget.RelativeLayout.LayoutParams(match, wrap));
        } else if (layer instanceof FrameLayout) {
            layer.addView(sendView, new FrameLayout.LayoutParams(wrap, wrap, Gravity.BOTTOM | Gravity.END));
            layer.addView(view, new FrameLayout.LayoutParams(match, wrap, Gravity.TOP));
        } else {
            layer.addView(sendView);
            layer.addView(view);
        }
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The reader's page message ("danmu_page"): {gid, cid, pn, si, ei}; an empty one (no page, or the reader's
     * switch turned off) takes the comments off. A new page's comments replace the shown ones.
     */
    public void onPage(String message) {
        JSONObject info = null;
        try {
            info = TextUtils.isEmpty(message) ? null : new JSONObject(message);
        } catch (JSONException e) {
            info = null;
        }
        if (info == null || TextUtils.isEmpty(info.optString("gid")) || TextUtils.isEmpty(info.optString("cid"))) {
            page = null;
            prepare();
            return;
        }
        page = info;
        if (isUserOpen()) {
            showMessage(true, info.optString("cid"), info.optInt("si"), info.optInt("ei"));
        } else {
            prepare();
        }
    }

    /** The page shown now for the send view ({gid, cid, pn, si, ei, clearDanmu}), or null before any page. */
    public JSONObject getBookInfo() {
        if (page == null) {
            return null;
        }
        try {
            JSONObject info = new JSONObject(page.toString());
            info.put("clearDanmu", true);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Loads the comments of the page si..ei of chapter cid (of the book of the page shown) and shows them; clear
     * takes the shown ones off first. Nothing happens before the reader told a page.
     */
    public void showMessage(boolean clear, String cid, int si, int ei) {
        if (page == null || TextUtils.isEmpty(cid)) {
            return;
        }
        if (clear) {
            prepare();
        }
        List<VersionTag> tags = Collections.singletonList(new VersionTag(page.optString("pn"), si, ei));
        final CommentListRequest request = new CommentListRequest(page.optString("gid"), cid, tags);
        loading = request;
        request.listener = new AdTaskHolder.ResultListener() {
            @Override
            public void onResult(Object result) {
                if (loading != request) {
                    return;
                }
                loading = null;
                if (result instanceof ItemBundle && ((ItemBundle) result).ruleSet != null
                        && ((ItemBundle) result).ruleSet.index != null) {
                    for (RuleMode mode : ((ItemBundle) result).ruleSet.index.get(tags.get(0))) {
                        show(mode.text, mode.self);
                    }
                }
            }

            @Override
            public void execute() {
                if (loading == request) {
                    loading = null;
                }
            }
        };
        if (!request.executeAsync()) {
            loading = null;
        }
    }

    /** Shows one comment (a row of the overlay; this reader's own in a frame colour). */
    public void show(String text, boolean self) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        shown.add(text);
        if (overlay == null) {
            return;
        }
        TextView row = new TextView(overlay.getContext());
        row.setText(text);
        row.setSingleLine(true);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setTextColor(self ? Color.parseColor("#FF6A00") : Color.WHITE);
        row.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        overlay.addView(row);
    }

    /** A comment this reader just sent: shown at once on the page it was sent on. */
    public void onSent(RuleMode sent) {
        if (sent != null) {
            show(sent.text, true);
        }
    }

    public static CommentHelper create(Context context) {
        return getInstance(context);
    }
}
