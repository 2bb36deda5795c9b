/*
 * Runtime annotation for a type or field that names a Class; nullSafe is true unless given.
 */
package serialization.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface AdapterBinding {
    Class<?> value();
    boolean nullSafe() default true;
}
