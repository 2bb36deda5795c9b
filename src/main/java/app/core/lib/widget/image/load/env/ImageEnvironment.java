package app.core.lib.widget.image.load.env;

public class ImageEnvironment {
}
