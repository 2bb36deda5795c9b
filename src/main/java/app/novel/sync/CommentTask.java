/*
 * A "comment" request task whose subType picks the operation. gid and subType are always sent, and
 * each optional field joins the JSON payload only when it is set. createParams serialises that
 * payload into one "data" parameter. parse shapes the RecordList by subType: an empty list for 4,
 * one item holding the returned comment id for 1, and for the other types a page of comment
 * records with the total count and a more-pages flag.
 */
package app.novel.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.CommentItem;
import app.novel.model.RecordList;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

public class CommentTask extends NovelBaseTask<RecordList> implements ResponseParser {
  // 必传参数，gid
  public final long gid;
  // 操作类型
  public final int subType;
  // 以下为可选参数，使用前检查当前操作是否使用该参数
  public Integer pageNum;
  public String userName;
  public Integer count;
  // 评论内容
  public String content;
  public String commentId;
  public String sort;
  // 仅在 subType 为 0 时提交
  public String fromAction;

  public CommentTask(long gid, int subType) {
    super("comment", ErrorCodes.ERROR_CODE_COMMENT);
    this.gid = gid;
    this.subType = subType;
  }

  @Override
  public List<ChapterParam<?>> createParams() {
    List<ChapterParam<?>> chapterParams = new ArrayList<>(1);
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("gid", gid);
      jsonObject.put("subType", subType);
      // uname, commentid and sort are skipped when empty as well as when null, but content is sent
      // even as an empty string.
      if (!TextUtils.isEmpty(userName)) {
        jsonObject.put("uname", userName);
      }
      if (count != null) {
        jsonObject.put("count", count);
      }
      if (pageNum != null) jsonObject.put("pagenum", pageNum);
      if (content != null) jsonObject.put("content", content);
      if (!TextUtils.isEmpty(commentId)) jsonObject.put("commentid", commentId);
      if (!TextUtils.isEmpty(sort)) jsonObject.put("sort", sort);
      if (subType == 0) {
        if (fromAction != null) jsonObject.put("fromaction", fromAction);
      }
    } catch (JSONException e) {
      // On a JSON error the exception is printed and the fields added so far are still sent.
      e.printStackTrace();
    }
    if (DEBUG) app.encoding.util.Utils.logJson(jsonObject, app.encoding.util.Utils.newBuilder("post data: "), "NovelCommentTask");
    String data = jsonObject.toString();
    ChapterParam<String> chapterParam = new ChapterParam<String>("data", data);
    chapterParams.add(chapterParam);
    return chapterParams;
  }

  /**
   * 解析请求返回结果
   */
  @Override
  public Object parse(ApiRequest request, ApiResponse response) {
    if (request == null || response == null) return null;
    RecordList recordList = null;
    // subType 4 reads nothing from the body, so it returns an empty RecordList even when the
    // response list is empty.
    if (this.subType == 4) {
      recordList = new RecordList();
    } else {
      List<JSONObject> list = response.list;
      // For subTypes other than 4, a missing or empty list leaves recordList null.
      if (list != null && list.size() > 0) {
        if (this.subType == 1) {
          JSONObject jsonObject = list.get(0);
          if (jsonObject == null) return null;
          try {
            // getString throws if commentid is absent; the catch below then leaves recordList
            // null, so the result is null.
            String commentId = jsonObject.getString("commentid");
            recordList = new RecordList();
            CommentItem commentItem = new CommentItem();
            commentItem.setCommentId(commentId);
            List<CommentItem> items = new ArrayList<CommentItem>();
            items.add(commentItem);
            recordList.setItems(items);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          JSONObject jsonObject = list.get(0);
          if (jsonObject == null) return null;
          recordList = new RecordList();
          CommentItem recordItem;
          JSONArray jArray = jsonObject.optJSONArray("rec");
          // totalnum defaults to 0 when absent, whatever the number of records parsed.
          int total = jsonObject.optInt("totalnum", 0);
          List<CommentItem> items = new ArrayList<CommentItem>();
          if (jArray != null && jArray.length() > 0) {
            for (int i = 0, len = jArray.length(); i < len; i++) {
              JSONObject rec = jArray.optJSONObject(i);
              recordItem = null;
              if (rec != null) {
                try {
                  // A missing or mistyped field drops only that record, and the other records are
                  // still added.
                  recordItem = new CommentItem(rec.getString("uname"),
                      rec.getString("content"),
                      rec.getInt("up_count"),
                      rec.getString("commentid"),
                      rec.getString("create_time"));
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
              if (recordItem != null) items.add(recordItem);
            }
          }
          recordList.setItems(items);
          recordList.count = total;
          // "1" while later pages exist (the list asks for the next page on scroll)
          recordList.hasMore = jsonObject.optString("hasmore", "0");
        }
      }
    }
    // This returns null when the list was empty or a subType 1 reply had no commentid.
    return recordList;
  }

  @Override
  public ResponseParser<RecordList> getParser() {
    return this;
  }
}
