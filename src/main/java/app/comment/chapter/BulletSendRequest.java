package app.comment.chapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.discovery.novel.listener.Logger;
import app.model.data.rules.RuleMode;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.novel.utils.ErrorCodes;

/**
 * Task for the "sendbulletscreen" call: posts one bullet comment of the signed-in reader on a page of a chapter
 * ({gid, cid, pn, si, ei, text}). The answer is the comment as the backend keeps it ({tId, rId, time, text}); the
 * parsed value is that comment (self), or null when the backend refused it.
 */
public class BulletSendRequest extends NovelBaseTask<RuleMode> implements ResponseParser {
    /** The longest bullet comment the input takes (its counter shows "/20"). */
    public static final int MAX_LENGTH = 20;

    public final String gid;
    public final String cid;
    public final String pageNumber;
    public final int si;
    public final int ei;
    public final String text;

    public BulletSendRequest(String gid, String cid, String pageNumber, int si, int ei, String text) {
        super("sendbulletscreen", ErrorCodes.DEFAULT);
        this.gid = gid;
        this.cid = cid;
        this.pageNumber = pageNumber;
        this.si = si;
        this.ei = ei;
        this.text = text;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> list = new ArrayList<>(1);
        JSONObject body = new JSONObject();
        try {
            body.put("gid", gid);
            body.put("cid", cid);
            body.put("pn", pageNumber == null ? "" : pageNumber);
            body.put("si", String.valueOf(si));
            body.put("ei", String.valueOf(ei));
            body.put("text", text);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        list.add(new ChapterParam("data", body.toString()));
        return list;
    }

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        if (response == null || response.code != 0 || response.objects == null || response.objects.isEmpty()) {
            return null;
        }
        JSONObject answer = response.objects.get(0);
        if (answer == null || answer.optString("tId").isEmpty()) {
            return null;
        }
        RuleMode sent = new RuleMode();
        sent.text = answer.optString("text", text);
        sent.speed = answer.optInt("speed");
        sent.self = true;
        return sent.setOwner(answer.optString("tId")).setRuleId(answer.optString("rId"))
                .setLabel(answer.optString("time"));
    }

    @Override
    public ResponseParser<RuleMode> getResponseParser() {
        return this;
    }
}
