package com.hz.wzsdk.ad;

import stubs.run.AppDriver;

/** The ads tests' start: a new user's first launch to the main screen, its first pop-ups (invite page, fraud tips) answered. */
final class AdAppStart {

    private AdAppStart() {
    }

    static AppDriver home() {
        AppDriver d = AppDriver.toMainScreen();
        if (d.waitFor(() -> d.shows("tv_invite_newer_rewards"), 10000)) d.back();
        if (d.waitFor(() -> d.dialog() != null && d.shows("tv_yes"), 10000)) d.tap("tv_yes");
        return d;
    }
}
