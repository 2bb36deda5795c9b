package app.core.lib.widget.image.load;

public class BitmapMemoryCache {
}
