/*
 * Abstract base with a reset that does nothing unless overridden.
 */
package app.novel.tts;

public abstract class AdRewardSession {
    public void reset() {}


}
