package com.alnenix.download;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public class PermissionActivity extends FragmentActivity {

	public PermissionListener iPermissionListener;

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Results go to the shared PermissionManager instance; iPermissionListener is never read
		// here.
		PermissionManager.dispatchResults(permissions,
				grantResults,
				PermissionManager.getInstance());
	}

}
