/*
 * Groups method-level annotations under Hook, each nested type holding a String array whose
 * default is one EMPTY_STRING entry. CLASS retention keeps them in the class file but hides them
 * from runtime reflection.
 */
package com.arialyy.annotations;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.CLASS;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Retention(CLASS) @Target({ METHOD }) public @interface Hook {

  @Retention(CLASS) @Target({ METHOD }) @interface Provider {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Tag2 {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Scope {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Alias {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Binding {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  // Only this Key2 is marked deprecated, so using Hook.Key2 makes javac warn; otherwise it matches
  // its siblings.
  @Deprecated @Retention(CLASS) @Target({ METHOD }) @interface Key2 {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Path2 {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Source {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Name {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Label {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface DeviceInfo {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }
}
