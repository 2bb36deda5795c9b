package app.image.cache2;

/**
 * Holder of the request callback type under the name its users write (AdRewardSession.RequestCallback).
 */
public class AdRewardSession {

    /** The event callback (see RequestCallback). */
    public interface RequestCallback extends app.image.cache2.RequestCallback<Object> {
    }
}
