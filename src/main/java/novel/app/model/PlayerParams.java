package novel.app.model;

import android.net.Uri;

/**
 * Plain holder with public fields; every field starts null.
 */
public class PlayerParams {

    public String loading;
    public Uri chapterId;
    public String title;
    public String type;
    public String query;
    public String instance;
    public String adsById;
    public String source;

    public String tag;
}
