/*
 * Contract with a Context preparation step and two boolean checks, one taking an Activity and one
 * taking a Context.
 */
package com.alnenix.download;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public interface PermissionChecker2 {

    void prepareContext(@NonNull Context context);

    boolean checkActivity(@NonNull Activity activity);

    boolean checkContext(@NonNull Context context);

}
