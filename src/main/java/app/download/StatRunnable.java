/*
 * Sends the given content as a stat, with the argument "u", through ApiClient when run.
 */
package app.download;

import app.sdk.config.ApiClient;

public class StatRunnable implements Runnable {
    public final String content;

    public StatRunnable(String content) {
        this.content = content;
    }

    @Override
    public void run() {
        ApiClient.sendStat(content, "u");
    }
}
