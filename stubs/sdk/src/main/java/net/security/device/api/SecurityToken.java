// Stand-in for the device-security SDK's token holder.
package net.security.device.api;

public class SecurityToken {
    public final String token;

    public SecurityToken(String token) {
        this.token = token;
    }
}
