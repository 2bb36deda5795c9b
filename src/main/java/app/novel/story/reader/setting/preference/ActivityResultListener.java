package app.novel.story.reader.setting.preference;

import android.content.Intent;
public class ActivityResultListener {

    public boolean onActivityResult(int value, int value1, Intent intent) {
        return false;
    }
}
