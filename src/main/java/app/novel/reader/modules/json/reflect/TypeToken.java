/*
 * Holds a generic type as a value, taken either from the type argument of an anonymous subclass or
 * from a given Type. Either way, the type is passed through
 * BannerPrimaryClickListener.canonicalize and stored with its raw class and a hash computed once.
 * Equality compares stored types through typesEqual, and hashCode returns that cached hash.
 */
package app.novel.reader.modules.json.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import app.novel.reader.modules.json.internal.BannerPrimaryClickListener;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final int cachedHash;
    public final Type type;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // Only a subclass that names a type argument gets past this check; new TypeToken() itself
        // has Object as its superclass, a plain Class, and throws.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        Type canonicalType = BannerPrimaryClickListener.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.type = canonicalType;
        this.rawType = (Class<? super T>) BannerPrimaryClickListener.getRawType(canonicalType);
        this.cachedHash = canonicalType.hashCode();
    }

    public TypeToken(Type type) {
        this.type = BannerPrimaryClickListener.canonicalize(Objects.requireNonNull(type));
        this.rawType = (Class<? super T>) BannerPrimaryClickListener.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof TypeToken && BannerPrimaryClickListener.typesEqual(this.type, ((TypeToken) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return BannerPrimaryClickListener.typeToString(this.type);
    }


}
