/*
 * Reads a JSON payload from the launching intent's "commanddata" extra and acts on it only when
 * its "mode" equals the mode the caller passes. For mode 1 the "data" string is just returned for
 * the caller to use. For other modes that string is parsed as an intent URI and sent to the first
 * kind of component that resolves it: activity, then broadcast receiver, then service. Before
 * sending, restrictToAppPackage pins the intent to this app's package when a resolved component
 * belongs to it.
 */
package app.command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import bridge.impl.NovelSdk;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommandParser {
	/**
	 * Gates every log call in this class; "& true" leaves NovelSdk.DEBUG unchanged.
	 */
	public static final boolean DEBUG = NovelSdk.DEBUG & true;

	/**
	 * Returns the "data" string, or null when there is no activity or intent, the extra is missing
	 * or empty, the mode differs, the JSON is malformed, nothing resolves, or sending fails.
	 */
	public static String handleCommand(Activity activity, int showMode) {
		String command = null;
		if (activity == null || activity.getIntent() == null) {
			return command;
		}

		String commandData = activity.getIntent().getStringExtra("commanddata");

		if (!TextUtils.isEmpty(commandData)) {
			try {
				JSONObject jsonObj = new JSONObject(commandData);
				// getInt throws JSONException when "mode" is absent or not numeric; that exception
				// is caught below and null is returned.
				int mode = jsonObj.getInt("mode");
				if (mode != showMode) {
					return command;
				}
				// The extra is removed before "data" is read, so a matching payload is used up
				// even if "data" is missing, and a later call on the same intent finds nothing.
				activity.getIntent().removeExtra("commanddata");
				command = jsonObj.getString("data");
				if (!TextUtils.isEmpty(command)) {
				    // Mode 1 does no dispatch; the caller decides what to do with the string.
				    if (showMode == 1) {
                        // do nothing
                    } else {
                        try {
                            PackageManager pm = activity.getPackageManager();
                            // A malformed URI throws here and is caught below, returning null.
                            Intent intent = Intent.parseUri(command, 0);
                            // Lookups run in order and the first non-empty result wins, so a URI
                            // matching both an activity and a receiver only starts the activity.
                            List<ResolveInfo> resolves = pm.queryIntentActivities(intent, 0);
                            if (resolves != null && resolves.size() > 0) {
                                if (DEBUG) {
                                    Log.d("CommandParser", "Intent sent to actvity! ===> " + intent.toURI());
                                }
                                restrictToAppPackage(activity, intent, resolves);
                                // The flag asks the system to launch the target in a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            } else {
                                resolves = pm.queryBroadcastReceivers(intent, 0);
                                if (resolves != null && resolves.size() > 0) {
                                    if (DEBUG) {
                                        Log.d("CommandParser", "Intent broadcasted to app! ===> " + intent.toURI());
                                    }
                                    restrictToAppPackage(activity, intent, resolves);
                                    activity.sendBroadcast(intent);
                                } else {
                                    resolves = pm.queryIntentServices(intent, 0);
                                    if (resolves != null && resolves.size() > 0) {
                                        if (DEBUG) {
                                            Log.d("CommandParser", "Intent sent to service! ===> " + intent.toURI());
                                        }
                                        restrictToAppPackage(activity, intent, resolves);
                                        activity.startService(intent);
                                    } else {
                                        // No component of any kind matches; the extra is already
                                        // gone, so the command is dropped.
                                        return null;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            if (DEBUG) {
                                Log.e("CommandParser", "uri to intent fail \r\n" + ex.getMessage());
                            }
                            return null;
                        }
                    }
                }
			} catch (JSONException e) {
				if (DEBUG) {
					e.printStackTrace();
				}
			}
		}

		return command;
	}

    /**
     * Binds the intent to this app's package when one of the resolved components belongs to it.
     */
    public static void restrictToAppPackage(Context context, Intent intent, List<ResolveInfo> resolves) {
        // Checks the entries in order and stops at the first one from this app; if none match, the
        // intent is left unbound. Example: entries from another app and then this app lead to
        // setPackage with this app's name.
        String packageName = context.getPackageName();

        for (ResolveInfo info : resolves) {
            if (info == null) {
                continue;
            }

            if (DEBUG) {
                Log.d("CommandParser", "info.resolvePackageName=" + info.resolvePackageName + ", packageName=" + packageName);
            }

            // Entries from queryBroadcastReceivers also carry activityInfo, so this branch covers
            // receivers as well as activities.
            if (info.activityInfo != null && TextUtils.equals(info.activityInfo.packageName, packageName)) {
                intent.setPackage(packageName);
                break;
            } else if (info.serviceInfo != null && TextUtils.equals(info.serviceInfo.packageName, packageName)) {
                intent.setPackage(packageName);
                break;
            }
        }
    }
}
