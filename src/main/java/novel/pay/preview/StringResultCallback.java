/*
 * Adapts a string result to a PayActionCallback: any result, whatever its value, simply triggers
 * onComplete.
 */
package novel.pay.preview;

import app.novel.lib.core.ads.ResultConsumer;

public class StringResultCallback implements ResultConsumer<String> {

	public final PayActionCallback callback;

	public StringResultCallback(ChapterBuyManager buyManager, PayActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void accept(String v) {
		callback.onComplete();
	}
}
