/*
 * Empty final class implementing ThemeSupport; the manager keeps one instance in its defaults
 * field.
 */
package novel.download.manager;

import app.novel.ad.ThemeSupport;

public final class DownloadOptions implements ThemeSupport
{

}
