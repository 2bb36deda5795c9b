/*
 * Receives an event code and any arguments from FileCache.notifyListener.
 */
package app.cache2;

public interface EventListener2 {
	void onEvent(int code, Object... args);
}
