package permission.request;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Runtime permission requests. A request first checks what is granted already; the rest is asked
 * for through a headless fragment of the activity, and the answer comes back through
 * PermissionCallback: onGranted with the granted ones (all = nothing was refused), onDenied with
 * the refused ones (never = the system will not ask again).
 */
public final class PermissionApi {

    private PermissionApi() {
    }

    public interface PermissionCallback {
        void onGranted(List<String> permissions, boolean all);

        /** Callers that only act on a grant need not answer a denial (labor's routes). */
        default void onDenied(List<String> permissions, boolean never) {
        }
    }

    /**
     * A PermissionCallback to extend.
     */
    public abstract static class AnimatorCallbackAdapter implements PermissionCallback {
    }

    /**
     * The answer of a request that only tells whether everything was granted.
     */
    public interface PermissionGrantCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * The default handling of a refusal: the user is told, and when the system will not ask
     * again the app's settings page is opened.
     */
    public static final class PermissionCallbacks {
        private PermissionCallbacks() {
        }

        public static void notifyDenied(PermissionCallback callback, List<String> permissions, boolean never) {
            onDenied(callback, permissions, never);
        }

        public static void handleDenied(PermissionCallback callback, List<String> permissions, boolean never) {
            onDenied(callback, permissions, never);
        }

        public static void onDenied(PermissionCallback callback, List<String> permissions, boolean never) {
            Context context = com.hz.lib.xutil.XUtil.getContext();
            com.hz.lib.xutil.tip.ToastUtils.toast("权限被拒绝：" + permissions);
            if (never) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static Request with(Context context) {
        return PermissionHelper.with(context);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return PermissionHelper.checkPermissions(context, permissions);
    }

    /**
     * Opens this app's settings page; the callback learns afterwards (when the user comes back to
     * the activity) whether the permissions were granted there.
     */
    public static void openPermissionSettings(Activity activity, String[] permissions, PermissionGrantCallback callback) {
        SettingsFragment.start((FragmentActivity) activity, permissions, callback);
    }

    public static void openPermissionSettings(Activity activity, List<String> permissions, PermissionGrantCallback callback) {
        openPermissionSettings(activity, permissions.toArray(new String[0]), callback);
    }

    public static final class Request {
        private final FragmentActivity activity;
        private final List<String> permissions = new ArrayList<>();

        Request(FragmentActivity activity) {
            this.activity = activity;
        }

        public Request permissions(String... names) {
            if (names != null) permissions.addAll(Arrays.asList(names));
            return this;
        }

        /** Nothing to prepare: returns this request (ui callers' chain). */
        public Request prepare() {
            return this;
        }

        public Request permission(String... names) {
            return permissions(names);
        }

        /**
         * Starts the request; the callback gets the answer.
         */
        public void request(PermissionCallback callback) {
            callback(callback);
        }

        public Request permissions(Collection<String> names) {
            if (names != null) permissions.addAll(names);
            return this;
        }

        /**
         * Starts the request; the callback gets the answer.
         */
        public void callback(PermissionCallback callback) {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!PermissionHelper.hasPermission(activity, p)) missing.add(p);
            }
            if (missing.isEmpty()) {
                if (callback != null) callback.onGranted(new ArrayList<>(permissions), true);
                return;
            }
            RequestFragment.start(activity, missing.toArray(new String[0]), new ArrayList<>(permissions), callback);
        }
    }

    public static final class PermissionHelper {

        private PermissionHelper() {
        }

        public static Request with(Context context) {
            return new Request(activityOf(context));
        }

        public static Request with(Fragment fragment) {
            return new Request(fragment.requireActivity());
        }

        private static FragmentActivity activityOf(Context context) {
            Context c = context;
            while (c instanceof ContextWrapper) {
                if (c instanceof FragmentActivity) return (FragmentActivity) c;
                c = ((ContextWrapper) c).getBaseContext();
            }
            throw new IllegalArgumentException("permission requests need a FragmentActivity");
        }

        public static boolean hasPermission(Context context, String permission) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }

        /**
         * Whether every listed permission is granted.
         */
        public static boolean checkPermissions(Context context, String[] permissions) {
            for (String p : permissions) {
                if (!hasPermission(context, p)) return false;
            }
            return true;
        }

        /** Whether every listed permission is granted (ui callers' name). */
        public static boolean hasPermissions(Context context, String... permissions) {
            return permissions == null || checkPermissions(context, permissions);
        }

        /** A request from a fragment / an activity context (ui callers' name of with). */
        public static Request request(Fragment fragment) {
            return with(fragment);
        }

        public static Request request(Context context) {
            return with(context);
        }

        /**
         * After a permanent refusal: opens the app's settings page; the callback hears on return
         * whether the permissions are granted now. (ui callers use these four names.)
         */
        public static void requestPermissions(Activity activity, List<String> permissions, PermissionGrantCallback callback) {
            openPermissionSettings(activity, permissions, callback);
        }

        public static void requestPermission(Activity activity, List<String> permissions, PermissionGrantCallback callback) {
            openPermissionSettings(activity, permissions, callback);
        }

        public static void startPermissionActivity(Activity activity, List<String> permissions, PermissionGrantCallback callback) {
            openPermissionSettings(activity, permissions, callback);
        }

        public static void showGrantGuide(Activity activity, List<String> permissions, PermissionGrantCallback callback) {
            openPermissionSettings(activity, permissions, callback);
        }

        /** Opens the app's settings page without waiting for an answer. */
        public static void requestPermissions(Activity activity, List<String> permissions) {
            openAppSettings(activity, permissions);
        }

        public static void gotoSettings(Context context, List<String> permissions) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public static boolean isAllGranted(Context context, List<String> permissions) {
            return checkPermissions(context, permissions.toArray(new String[0]));
        }

        /**
         * Opens this app's page in the system settings, where the refused permissions can be
         * switched on.
         */
        public static void openAppSettings(Activity activity, List<String> permissions) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 1025);
        }
    }

    /**
     * Asks the system for the permissions and hands the answer to the callback, then removes
     * itself.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1024;
        private String[] missing;
        private List<String> all;
        private PermissionCallback callback;

        static void start(FragmentActivity activity, String[] missing, List<String> all, PermissionCallback callback) {
            RequestFragment fragment = new RequestFragment();
            fragment.missing = missing;
            fragment.all = all;
            fragment.callback = callback;
            FragmentManager fm = activity.getSupportFragmentManager();
            fm.beginTransaction().add(fragment, "permission_request").commitNowAllowingStateLoss();
            fragment.requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) return;
            List<String> denied = new ArrayList<>();
            if (grantResults.length == 0) denied.addAll(Arrays.asList(missing));
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
            }
            List<String> granted = new ArrayList<>(all);
            granted.removeAll(denied);
            boolean never = false;
            for (String p : denied) {
                if (grantResults.length > 0 && !shouldShowRequestPermissionRationale(p)) never = true;
            }
            PermissionCallback cb = callback;
            callback = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (!granted.isEmpty()) cb.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) cb.onDenied(denied, never);
        }
    }

    /**
     * Opens the app's settings page and reports, once the user is back, whether the permissions
     * are granted now.
     */
    public static class SettingsFragment extends Fragment {
        private static final int REQUEST_CODE = 1025;
        private String[] permissions;
        private PermissionGrantCallback callback;

        static void start(FragmentActivity activity, String[] permissions, PermissionGrantCallback callback) {
            SettingsFragment fragment = new SettingsFragment();
            fragment.permissions = permissions;
            fragment.callback = callback;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_settings").commitNowAllowingStateLoss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || callback == null || getActivity() == null) return;
            boolean granted = PermissionHelper.checkPermissions(getActivity(), permissions);
            PermissionGrantCallback cb = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) cb.onGranted();
            else cb.onDenied();
        }
    }
}
