package app.novel.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The generic type raw&lt;argument&gt; (e.g. DataResponse&lt;T&gt;) handed to the JSON converter.
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    public final Type argument;
    public final Class<?> raw;

    public ParameterizedTypeImpl(Type argument, Class<?> raw) {
        this.argument = argument;
        this.raw = raw;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{argument};
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
