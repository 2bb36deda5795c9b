package app.novel.ad;

/**
 * Empty interface with no members; NightModeDelegate implements it.
 */
public interface ThemeSupport {

}
