// Stand-in for a Retrofit parameter annotation that the service interfaces name: it marks the request parameter map.
package retrofit2.SNMJ4u128SNMJ4u1096u128;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface NsG4ku11cNsG4ku9a3u11c_2 {
}
