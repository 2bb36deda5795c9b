/*
 * Callback interface for being told of a change to a given AppEventManager status or to idle.
 */
package com.hz.wzsdk.core.bll;

public interface StatusListener {

    void changeToStatus(AppEventManager.AppStatus status);

    void changeToIdle();

}
