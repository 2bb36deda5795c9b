/*
 * Turns a cached book record into a page launch. execute submits a NetErrorToastTask wrapping this
 * listener to DbTask.TaskQueue. onSuccess casts its result to CachedText and routes on the
 * record's type: "detail" opens the detail activity with a POST body, and "content" with a
 * non-empty label opens the third-party detail activity at a rewritten URL. Any other type, or a
 * null result, starts nothing.
 */
package app.discovery.novel.listener;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.novel.ad.view.tracking.event.DbTask;
import app.novel.model.CachedText;
import app.novel.util2.ReaderUtils;
import app.novel.sync.AdTaskHolder;
import bridge.impl.AppContextHolder;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelRedirectTask implements AdTaskHolder.ResultListener {

   public final String fromAction;

   public NovelRedirectTask(NovelJsBridge bridge, String action) {

       this.fromAction = action;
   }

   @Override
   public void onSuccess(Object result) {

       CachedText oldBook = (CachedText) result;
       if (oldBook != null) {
           if ((!TextUtils.isEmpty(oldBook.type)) && oldBook.type.equals("detail")) {
               // savedAt is sent as the gid; the POST body becomes
               // data={"gid":...,"fromaction":...}, carrying the action given to the constructor.
               long gid = oldBook.savedAt;

               String url = AdTaskHolder.NovelActivityUtils.getBaseUrl() + "&type=detail";

               JSONObject json = new JSONObject();
               try {
                   json.put("gid", gid);
                   json.put("fromaction", fromAction);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
               String postData = "data="+json.toString();

               Intent intent = new Intent(AppContextHolder.NovelSdk.getContext(), DiscoveryNovelDetailActivity.class);
               intent.putExtra("key_request_url", url);
               intent.putExtra("key_request_method", "post");
               intent.putExtra("key_request_postdata", postData);
               intent.putExtra("key_novel_title", "书籍详情");
               intent.putExtra("key_need_params", true);
               // NEW_TASK is required when the context passed to startActivity is not an activity;
               // CLEAR_TOP brings an existing detail screen forward by finishing the activities
               // above it.
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               AppContextHolder.NovelSdk.getContext().startActivity(intent);
               Log.d(NovelJsBridge.TAG, "NovelRedirectTask onSuccess : REDIRECT_DETAIL");
               Log.d(NovelJsBridge.TAG, "detail gid " + gid);
               Log.d(NovelJsBridge.TAG, "intent " + intent.toString());

           } else if ((!TextUtils.isEmpty(oldBook.type))
                   && oldBook.type.equals("content") && (!TextUtils.isEmpty(oldBook.label))) {

               // The label holds a URL whose data query parameter is JSON. For example, data
               // {"id":1} becomes {"id":1,"frombox":true}, and the URL-encoded old JSON is swapped
               // for the encoded new JSON in the URL string.
               String url = oldBook.label;
               try {
                   Uri oldUri = Uri.parse(url);
                   String oldPost = oldUri.getQueryParameter("data");
                   oldPost = URLDecoder.decode(oldPost, "UTF-8");

                   JSONObject json = new JSONObject(oldPost);
                   json.put("frombox", true);

                   String newPost = json.toString();

                   url = url.replace(URLEncoder.encode(oldPost), URLEncoder.encode(newPost));

               } catch (Exception e) {
                   e.printStackTrace();
               }

               url = ReaderUtils.processText(url);

               Intent intent = new Intent(AppContextHolder.NovelSdk.getContext(),
                       DiscoveryThirdNovelDetailActivity.class);
               intent.putExtra("bdsb_light_start_url", url);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               AppContextHolder.NovelSdk.getContext().startActivity(intent);
               Log.d(NovelJsBridge.TAG, "NovelRedirectTask onSuccess : REDIRECT_CONTENT");
               Log.d(NovelJsBridge.TAG, "o2o URL " + url);
               Log.d(NovelJsBridge.TAG, "intent " + intent.toString());
           }
       }
   }

   @Override
   public void execute() {

       DbTask.TaskQueue.submit(new NetErrorToastTask(this));
   }

}
