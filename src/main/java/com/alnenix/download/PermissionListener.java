/*
 * Callback that receives the list of granted permission names and the list of denied ones.
 */
package com.alnenix.download;

import java.util.List;

public interface PermissionListener {

    void onPermissionsGranted(List<String> permissions);

    void onPermissionsDenied(List<String> permissions);

}
