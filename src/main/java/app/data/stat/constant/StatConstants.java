/*
 * Shared app id and secret key; the secret key encrypts the stat requests' JSON payloads.
 */
package app.data.stat.constant;

public interface StatConstants {
    String appId = "YOUR_APP_ID";
    String secretKey = "YOUR_SECRET_KEY";
}
