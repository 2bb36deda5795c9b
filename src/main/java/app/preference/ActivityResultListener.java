/*
 * Receives activity results, returning a boolean for each result it is given.
 */
package app.preference;

import android.content.Intent;

public interface ActivityResultListener {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
