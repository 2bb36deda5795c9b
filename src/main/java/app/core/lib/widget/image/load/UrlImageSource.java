package app.core.lib.widget.image.load;

import android.content.Context;
import android.graphics.Bitmap;

import app.core.image.loader.bitmap.ImageLoader;
import app.core.image.web.smart.task.ImageCache;
import com.baidu.searchbox.novel.base.image.WebImageCache;

/** A web image: taken from the web image cache, fetched into it first when missing. */
public class UrlImageSource extends ImageSource {
    public String text;

    public UrlImageSource(String text) {
        this.text = text;
    }

    @Override
    public Bitmap getBitmap(Context context) {
        if (text == null) {
            return null;
        }
        synchronized (ImageLoader.class) {
            if (ImageCache.webCache == null) {
                ImageCache.webCache = new WebImageCache(context.getApplicationContext());
            }
        }
        Bitmap bitmap = ImageCache.webCache.getBitmap(text);
        if (bitmap == null) {
            ImageLoader.getInstance().download(text);
            bitmap = ImageCache.webCache.getBitmap(text);
        }
        return bitmap;
    }
}
