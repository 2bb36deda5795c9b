package app.cache2.TypeTokenHolder.TypeToken.TypeToken.FileTypeRegistry.StatText;

import app.view.res.TextResource;

/**
 * Builds a text from the app's text tree by path: of("dialog").with("readType").with("offline").build() is the
 * value of that node (see TextResource).
 */
public class StatBuilder {
    private final TextResource node;

    private StatBuilder(TextResource node) {
        this.node = node;
    }

    public static StatBuilder of(String name) {
        return new StatBuilder(TextResource.resource(name));
    }

    public StatBuilder with(String key) {
        return new StatBuilder(node.getChild(key));
    }

    public String build() {
        return node.getValue();
    }
}
