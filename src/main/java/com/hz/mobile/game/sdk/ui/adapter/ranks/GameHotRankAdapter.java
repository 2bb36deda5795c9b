package com.hz.mobile.game.sdk.ui.adapter.ranks;

import android.app.Activity;

/**
 * Hot and new game ranks.
 */
public class GameHotRankAdapter extends GameRankListAdapter {

    public GameHotRankAdapter(Activity activity) {
        super(activity);
    }
}
