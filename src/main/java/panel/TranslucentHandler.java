package panel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Receives the platform's translucent-conversion callback (through a proxy of its listener type)
 * and tells the panel listener whether the window became translucent.
 */
public class TranslucentHandler implements InvocationHandler {
    public final PanelStateListener listener;

    public TranslucentHandler(PanelStateListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            if ("equals".equals(method.getName())) {
                return args != null && args.length == 1 && proxy == args[0];
            }
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(proxy);
            }
            return "TranslucentHandler";
        }
        boolean translucent = false;
        if (args != null && args.length > 0 && args[0] instanceof Boolean) {
            translucent = (Boolean) args[0];
        }
        if (listener != null) {
            listener.onPanelStateChanged(translucent);
        }
        return null;
    }
}
