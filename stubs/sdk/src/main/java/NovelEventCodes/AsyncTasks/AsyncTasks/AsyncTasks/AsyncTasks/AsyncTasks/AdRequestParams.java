// Stand-in for the Pangle SDK's bridge protocol value-set builder (the app's code names it under this path).
package NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

public class AdRequestParams {
    private final Map<Integer, Object> values = new HashMap<>();

    public static AdRequestParams create() {
        return new AdRequestParams();
    }

    public static AdRequestParams getInstance() {
        return new AdRequestParams();
    }

    public AdRequestParams putObject(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public AdRequestParams putInt(int key, int value) {
        return putObject(key, value);
    }

    public AdRequestParams loading(int key, int value) {
        return putObject(key, value);
    }

    public AdRequestParams putLong(int key, long value) {
        return putObject(key, value);
    }

    public AdRequestParams putFloat(int key, float value) {
        return putObject(key, value);
    }

    public AdRequestParams putDouble(int key, double value) {
        return putObject(key, value);
    }

    public AdRequestParams putBoolean(int key, boolean value) {
        return putObject(key, value);
    }

    public AdRequestParams putString(int key, String value) {
        return putObject(key, value);
    }

    public AdRequestParams putGetter(int key, Object value) {
        return putObject(key, value);
    }

    public ValueSet build() {
        final Map<Integer, Object> snapshot = new HashMap<>(values);
        return new ValueSet() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T objectValue(int key, Class<T> cls) {
                Object v = snapshot.get(key);
                if (v instanceof ValueSet.ValueGetter && !ValueSet.ValueGetter.class.isAssignableFrom(cls)) {
                    v = ((ValueSet.ValueGetter<?>) v).get();
                }
                return cls.isInstance(v) ? (T) v : null;
            }

            @Override
            public boolean containsKey(int key) {
                return snapshot.containsKey(key);
            }
        };
    }
}
