// Stand-in for a Retrofit request annotation that the service interfaces name: it carries the request path.
package retrofit2.SNMJ4u128SNMJ4u1096u128;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JLBjXu109JLBjXu56bu109 {
    String value();
}
