package ads.cache;

import android.graphics.Bitmap;
public class BitmapRecycler {

    public void add(Bitmap bitmap) {
    }
}
