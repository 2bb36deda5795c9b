/*
 * A lazily created singleton that holds the GamePutStatOpt enum; the shown class has no other
 * state or methods.
 */
package com.hz.mobile.game.sdk.bll;

public class GamePutStatHelper {

    public enum GamePutStatOpt {UN, ENTER, DOWNLOAD_START, DOWNLOAD_FAILED, DOWNLOADED, INSTALLED}

    private static volatile GamePutStatHelper instance = null;

    private GamePutStatHelper() {

    }

    /**
     * Uses double-checked locking: the volatile field lets the unlocked first check see a fully
     * built instance, and the second check inside the lock stops two racing threads from each
     * creating one.
     */
    public static GamePutStatHelper getInstance() {
        if (instance == null) {
            synchronized (GamePutStatHelper.class) {
                if (instance == null) {
                    instance = new GamePutStatHelper();
                }
            }
        }
        return instance;
    }
}
