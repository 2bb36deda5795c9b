/*
 * Supplies a Resources object through one method that subclasses can override.
 */
package app.theme.impl.resources;

import android.content.res.Resources;

public class ResourcesProvider {

    public Resources getResources() {
        return null;
    }
}
