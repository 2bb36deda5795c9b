package com.hz.wzsdk.ad;

import stubs.run.AppDriver;

/** The ads tests' start: a new user's first launch to the main screen, its first pop-ups closed. */
final class AdAppStart {

    private AdAppStart() {
    }

    static AppDriver home() {
        AppDriver d = AppDriver.toMainScreen();
        return d;
    }
}
