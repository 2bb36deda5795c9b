package lib.core.novel.util.json.token;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A type token: a subclass names the full generic type it stands for (as in
 * {@code extends JsonTypeReference<HashMap<Long, Item>>}) and type holds that type for JSON reading.
 */
public abstract class JsonTypeReference<T> {
    public final Type type;

    protected JsonTypeReference() {
        Type superclass = getClass().getGenericSuperclass();
        type = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    public Type getType() {
        return type;
    }
}
