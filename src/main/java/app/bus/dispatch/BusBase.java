/*
 * Empty abstract type taken as BusFacade's second constructor argument.
 */
package app.bus.dispatch;

public abstract class BusBase {
}
