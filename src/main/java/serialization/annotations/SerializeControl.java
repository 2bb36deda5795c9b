package serialization.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Controls whether a field participates in serialization and/or deserialization.
 * Defaults to both enabled.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializeControl {
    /** @return true if field should be deserialized */
    boolean deserialize() default true;

    /** @return true if field should be serialized */
    boolean serialize() default true;
}
