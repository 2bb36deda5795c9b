/*
 * Empty base type, used only as the NetworkMonitor constructor parameter.
 */
package app.sync.network.media.sync.novel;

public abstract class NovelModuleBase {
}
