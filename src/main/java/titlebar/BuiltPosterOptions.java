/*
 * Result of NovelActionBarBuilder.build; the built values are in options, not in the inherited
 * fields.
 */
package titlebar;

import app.novel.ad.AdRequestParams;
import panel.PosterOptions;

public class BuiltPosterOptions extends PosterOptions implements AdRequestParams{
    public PosterOptions options;
    public BuiltPosterOptions(PosterOptions options) {
        this.options = options;
    }

}
