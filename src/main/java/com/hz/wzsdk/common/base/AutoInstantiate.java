/*
 * Marks view fields that PresenterManager fills with a new presenter; kept at runtime so
 * reflection can read it.
 */
package com.hz.wzsdk.common.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AutoInstantiate {
}
