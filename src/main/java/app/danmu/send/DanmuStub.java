/*
 * An empty class whose constructor accepts a card holder and keeps nothing.
 */
package app.danmu.send;

public class DanmuStub {

    public DanmuStub(AdCardHolder card) {
    }
}
