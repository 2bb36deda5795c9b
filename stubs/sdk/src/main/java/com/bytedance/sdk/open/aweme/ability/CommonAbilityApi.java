package com.bytedance.sdk.open.aweme.ability;

/** Maps a common-ability id to the API level the remote app must report for it. */
public final class CommonAbilityApi {
    public static final int ABILITY_SHARE_TO_CONTACTS = 1;
    public static final int ABILITY_OPEN_RECORD = 2;
    public static final int ABILITY_MICRO_APP = 3;

    private CommonAbilityApi() {
    }

    public static int getApiCode(int ability) {
        switch (ability) {
            case ABILITY_SHARE_TO_CONTACTS:
                return 1;
            case ABILITY_OPEN_RECORD:
                return 2;
            case ABILITY_MICRO_APP:
                return 3;
            default:
                return Integer.MAX_VALUE;
        }
    }
}
