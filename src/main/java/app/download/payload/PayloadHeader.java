/*
 * Carries a payload version number, which starts at 2 in each new instance.
 */
package app.download.payload;


import app.novel.ad.ThemeSupport;
import app.novel.ad.AnimUtils;

public class PayloadHeader implements AnimUtils.ThemeSupport {
    public int version = 2;
}
