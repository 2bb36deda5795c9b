/*
 * Holds primary and secondary values, a primary source and a title as public fields, each null
 * until set.
 */
package app.novel.util2;


import app.novel.ad.ThemeSupport;
import java.util.ArrayList;

import app.novel.ad.AnimUtils;

public class SourceInfo implements AnimUtils.ThemeSupport {
    public String primary;
    public String secondary;

    public SourceInfo() {
        new ArrayList<>();
        new ArrayList<>();
    }

    public String primarySource;
    public String title;
}
