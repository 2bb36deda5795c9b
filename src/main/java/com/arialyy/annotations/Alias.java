/*
 * Declares method-targeted marker annotations with CLASS retention, so they are kept in class
 * files but cannot be seen through reflection at runtime. Each nested type holds a String array
 * that defaults to one EMPTY_STRING entry.
 */
package com.arialyy.annotations;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.CLASS;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Retention(CLASS) @Target({ METHOD }) public @interface Alias {

  @Retention(CLASS) @Target({ METHOD }) @interface Binding {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Tag2 {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Key2 {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }
}
