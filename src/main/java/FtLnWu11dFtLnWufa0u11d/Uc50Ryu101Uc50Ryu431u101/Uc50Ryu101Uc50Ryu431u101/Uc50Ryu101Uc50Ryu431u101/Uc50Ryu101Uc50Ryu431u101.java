package FtLnWu11dFtLnWufa0u11d.Uc50Ryu101Uc50Ryu431u101.Uc50Ryu101Uc50Ryu431u101.Uc50Ryu101Uc50Ryu431u101;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of decoded images, bounded by their total byte size.
 */
public class Uc50Ryu101Uc50Ryu431u101 extends LruCache<String, Bitmap> {

    public Uc50Ryu101Uc50Ryu431u101(int maxSizeBytes) {
        super(maxSizeBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
