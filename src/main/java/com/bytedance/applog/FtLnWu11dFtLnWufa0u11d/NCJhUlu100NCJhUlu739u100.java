/*
 * Callback that reports success, or an int state through its other method; the five state
 * constants hold the values 0 to 4.
 */
package com.bytedance.applog.FtLnWu11dFtLnWufa0u11d;

public interface NCJhUlu100NCJhUlu739u100 {

    void onSuccess();

    void NCJhUlĀNCJhUlܹĀ(int state);

    public static final int NCJhUlĀNCJhUlܹĀ = 0;
    public static final int Uc50RyāUc50Ryбā = 1;
    public static final int r352BHĂr352BHՖĂ = 2;
    public static final int PS4QlMĆPS4QlMީĆ = 3;
    public static final int cWBZkSĈcWBZkSъĈ = 4;

}
