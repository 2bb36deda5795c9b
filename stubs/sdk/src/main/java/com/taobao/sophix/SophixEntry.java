// Stand-in for the Sophix hot-patch SDK: names the real Application class that the stub application hands the app on to.
package com.taobao.sophix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    Class<?> value();
}
