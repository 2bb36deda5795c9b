package lib.novel.core.discovery.base.pay.recharge;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Told when the bean recharge page (opened by a native pay flow) was closed, so that flow can
 * re-check the balance.
 */
public class BeanPayManager {

    /** A native pay flow waiting for the recharge page. */
    public interface RechargeListener {
        void onRechargeResult(Context context);
    }

    private static final BeanPayManager INSTANCE = new BeanPayManager();

    public final List<RechargeListener> listeners = new CopyOnWriteArrayList<>();

    public static BeanPayManager getInstance() {
        return INSTANCE;
    }

    public void onRechargeResult(Context context) {
        for (RechargeListener listener : listeners) {
            listener.onRechargeResult(context);
        }
    }
}
