package serialization.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON field annotations read by app.json.JsonConverter.
 */
public class JsonAnnotations {

    /** The JSON name of a field, with optional alternate names accepted when reading. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD, ElementType.METHOD})
    public @interface Alias {
        String value();

        String[] alternate() default {};
    }
}
