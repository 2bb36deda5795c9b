/*
 * Empty interface declaring no members, so implementers need no methods.
 */
package app.browser.light.bridge.listener2;

public interface AdRequestParams {}
