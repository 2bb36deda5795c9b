package app.json.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for JSON parsing, the way Gson's TypeToken does: a subclass
 * {@code class X extends JsonTypeToken<Map<String, String>>} has type = Map<String, String>.
 */
public class JsonTypeToken<T> {
    public final Type type;

    protected JsonTypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        type = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    public Type getType() {
        return type;
    }
}
