/*
 * Empty class that implements ThemeSupport, adding no members.
 */
package app.settings;

import app.novel.ad.ThemeSupport;

public class AsyncTasks implements ThemeSupport {

}
