/*
 * Holds a NovelWebJsInterface bridge as a LaunchTarget and adds no behaviour.
 */
package app.discovery.novel.listener;

import launch.LaunchTarget;

public class NovelHomeBinder implements LaunchTarget {
    public final NovelWebJsInterface bridge;

    public NovelHomeBinder(NovelWebJsInterface bridge) {
        this.bridge = bridge;
    }
}
