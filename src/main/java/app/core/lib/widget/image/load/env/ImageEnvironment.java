package app.core.lib.widget.image.load.env;

import app.novel.init.PathProvider;
public class ImageEnvironment {

    public PathProvider pathProvider;

    public static ImageEnvironment instance() {
        return null;
    }
}
