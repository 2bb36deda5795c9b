/*
 * Reports which permissions of a request were granted and which were denied.
 */
package com.alnenix.download;

import java.util.List;

public interface PermissionCallback {
	void onGranted(int requestCode, List<String> perms);
	void onDenied(int requestCode, List<String> perms);
}
