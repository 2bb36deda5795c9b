package image.core.listener;

public class ImageLoadListener {
}
