package u141d.u141d.u37a.u2d1.u2cc;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

/** The Lottie drawable under the name the novel code reaches it by (KFAizďKFAizಃď sets a value callback on a key path). */
public class JLBjXu109JLBjXu56bu109 extends LottieDrawable {

    public <T> void KFAizďKFAizಃď(KeyPath keyPath, T property, LottieValueCallback<T> callback) {
        addValueCallback(keyPath, property, callback);
    }
}
