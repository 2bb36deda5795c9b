/*
 * Asks the server for a task reward identified by a hook and a task id, sent as a JSON "data"
 * parameter. The task parses its own response by unwrapping the nested "taskrewardget" object.
 * TaskRewardCallback then acts according to hook. For "afterComplete" it may show the new-user
 * task guide and always refreshes the current book's info. For any other hook it either opens a
 * URL in the light browser or launches the floating adopt dialog. processResult and
 * showAdoptDialog carry out those two actions.
 */
package novel.newuser.task;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.util.NovelUtils;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.novel.utils.ResultListener;
import app.novel.bookfree.BookShelfManager;
import app.novel.sdk.reader.tts.ReaderTtsHolder;
import app.novel.util2.ReaderUtils;
import app.toast.ui.ToastHelper;
import bridge.impl.NovelSdk;

public class TaskRewardGetTask extends NovelBaseTask<JSONObject> implements ResponseParser {

    /**
     * Both values are sent as given. Under org.json, putting a null value removes the key, so a
     * null hook or taskId leaves that key out of the request.
     */
    public String taskId;
    public String hook;

    public TaskRewardGetTask(String hook, String taskId) {
        super("taskrewardget", ErrorCodes.TASK_REWARD_GET);
        this.hook = hook;
        this.taskId = taskId;
        // The callback is an inner class, so it reads hook from this task when the result arrives.
        listener = new TaskRewardCallback(null);
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        JSONObject object = new JSONObject();
        try {
            object.put("hook", hook);
            object.put("taskId", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = object.toString();
        params.add(new ChapterParam<String>("data", data));
        return params;
    }

    @Override
    public ResponseParser<JSONObject> getParser() {
        return this;
    }

    @Override
    public Object parseResponse(ApiRequest result, ApiResponse response) {
        JSONObject jsonObject = null;
        if (result != null) {
            JSONObject obj = result.data;
            if (obj != null) {
                // As in the coupon task, the novel string is parsed, then its taskrewardget entry.
                // A missing entry makes the second parse throw, so null is returned.
                String jsonString = obj.optString("novel");
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject novelObj = new JSONObject(jsonString);
                        jsonObject = new JSONObject(novelObj.optString("taskrewardget"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return jsonObject;
    }

    private class TaskRewardCallback implements ResultListener {

        public TaskRewardCallback(TaskBase task) {
        }

        @Override
        public void onResult(Object result) {
            JSONObject obj = (JSONObject) result;
            if (obj != null) {
                // This branch ignores interact: the answer is the finished new-user task, whose guide
                // shows when the server adopted it (NovelNewUserManager.showTaskGuide checks that).
                if ("afterComplete".equals(hook)) {
                    if (obj.optJSONObject("activity_content") != null) {
                        NovelNewUserManager.getInstance().showTaskGuide(NewUserTask.fromJson(obj));
                    }
                    // The book info refresh runs whether or not activity_content was present.
                    BookShelfManager.getInstance().refreshBookInfo(NovelSdk.getAppContext(), NovelUtils.getBookId(), false);
                } else {
                    int interact = obj.optInt("interact"); // 1跳h5 2浮层
                    // Any other value does nothing, including 0 when the key is missing.
                    switch (interact) {
                        case 1:
                            String url = obj.optString("url");
                            processResult(url);
                            break;
                        case 2:
                            String popup = obj.optString("popup");
                            showAdoptDialog(popup);
                            break;
                    }
                }
            }
        }

        /**
         * For afterComplete this repeats the book info refresh done in onResult. Hooks other than
         * onClick and afterComplete do nothing here.
         */
        @Override
        public void execute() {
            if("onClick".equals((hook))) {
                ToastHelper.makeText(context, context.getResources()
                        .getString(com.example.novelaarmerge.R.string.novel_read_task_adopt_fail)).setCancelable(false);
            }else if("afterComplete".equals(hook)) {
                BookShelfManager.getInstance().refreshBookInfo(NovelSdk.getAppContext(),
                        NovelUtils.getBookId(), false);
            }
        }
    }

    public final void processResult(String url) {
        // A null or empty URL returns early. Otherwise the URL passes through
        // ReaderUtils.processText before it opens with the application context.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String tempUrl = ReaderUtils.processText(url);
        NovelUtils.openLightBrowser(NovelSdk.getAppContext(), tempUrl);
    }

    public final void showAdoptDialog(String txt) {
        // The steps match the guest-coupon guide, except that the extra here is the popup string
        // itself rather than a FloatGuideInfo.
        ReaderTtsHolder.refresh(0, 0, 0, 0);

        Intent intent = new Intent(NovelSdk.getAppContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "new_act_task_adopt_dlg");
        intent.putExtra("is_fullscreen", false);
        intent.putExtra("extra", txt);
        // The flag is required because the start comes from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelSdk.getAppContext().startActivity(intent);
    }


}
