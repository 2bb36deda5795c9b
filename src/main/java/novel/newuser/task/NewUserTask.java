/*
 * Holds one new-user task record parsed from a JSON object. It keeps the top-level flags and
 * links, the texts and day/night images under activity_content, the untouched source object and a
 * nested ShareInfo. fromJson builds it and never throws: on a parse failure it logs the error and
 * returns the task with whatever fields were filled so far.
 */
package novel.newuser.task;

import android.util.Log;

import org.json.JSONObject;

/**
 * 新手任务对象
 */
public class NewUserTask {

    //是否为新用户
    public int isNewUser;

    //任务类型
    public String taskType;

    //标识新人任务是否采纳
    public int adopted;

    //采纳说明
    public String adoptedDesc;

    //老用户链接
    public String oldUserLink;

    public String title;

    public String bonusDescription;

    public String bonusImgDay;

    public String bonusImgNight;

    public String nextTaskDescription;

    public String leftBtnDescription;

    public String rightBtnDescription;

    public String leftBtnCmd;

    public JSONObject rawJson;

    public ShareInfo shareInfo;

    public NewUserTask() {

    }

    public static NewUserTask fromJson(JSONObject json){
        NewUserTask task = new NewUserTask();
        try{
            // optInt and optString give 0 and the empty string for missing keys, so these
            // top-level reads cannot fail.
            task.isNewUser = json.optInt("is_new_user");
            task.taskType = json.optString("task_type");
            task.adopted = json.optInt("adopted");
            task.adoptedDesc = json.optString("adopted_desc");
            task.oldUserLink = json.optString("old_user_link");
            // optJSONObject gives null when activity_content is missing or not an object. The next
            // line then throws, the catch below takes over, and every field from title on,
            // including rawJson and shareInfo, stays null.
            JSONObject mjson = json.optJSONObject("activity_content");
            task.title = mjson.optString("title");
            task.bonusDescription = mjson.optString("bonus_description");
            task.bonusImgDay = mjson.optString("bonus_img_day");
            task.bonusImgNight = mjson.optString("bonus_img_night");
            task.nextTaskDescription = mjson.optString("next_task_description");
            task.leftBtnDescription = mjson.optString("left_btn_description");
            task.rightBtnDescription = mjson.optString("right_btn_description");
            task.leftBtnCmd  = mjson.optString("left_btn_cmd");
            task.rawJson = json;
            // ShareInfo.fromJson needs a non-null object, so a missing share_info also ends in the
            // catch, leaving shareInfo null after rawJson is already set.
            task.shareInfo = ShareInfo.fromJson(json.optJSONObject("share_info"));
        }catch (Exception e){
            Log.e("parse newusertask error",e.getMessage());
        }
        return task;
    }
}
