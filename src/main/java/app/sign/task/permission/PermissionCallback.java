/*
 * Supplies permissions and a request code, then receives the grant or denial result.
 */
package app.sign.task.permission;

public interface PermissionCallback {
    String[] getPermissions();

    int getRequestCode();

    void onGranted();

    void onDenied();
}
