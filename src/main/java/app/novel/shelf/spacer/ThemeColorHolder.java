/*
 * Adds no members; all behavior comes from AbstractTitleActivity unchanged.
 */
package app.novel.shelf.spacer;

import titlebar.AbstractTitleActivity;

public class ThemeColorHolder extends AbstractTitleActivity {
}
