/*
 * Runnable that forwards its string to ReaderTtsHolder.dispatchValue for the host when run.
 */
package app.novel.detail.js;

import android.text.TextUtils;

public class ValidatedCallTask implements Runnable {
    public final ReaderTtsHolder host;
    public final String value;

    public ValidatedCallTask(ReaderTtsHolder host, String value) {
        this.host = host;
        this.value = value;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty treats null and "" alike, so neither is dispatched.
        if (!TextUtils.isEmpty(this.value)) {
            ReaderTtsHolder.dispatchValue(this.host, this.value);
        }
    }
}
