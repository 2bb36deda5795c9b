/*
 * Provider-scoped set of method annotations kept only in class files, each nested one holding a
 * String array that defaults to one EMPTY_STRING element.
 */
package com.arialyy.annotations;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.CLASS;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

/**
 * Provider has no elements of its own. Provider.Tag2, Provider.Alias and the others are distinct
 * from the top-level Tag2 and Alias annotations, so imports decide which one a use site gets.
 */
@Retention(CLASS) @Target({ METHOD }) public @interface Provider {
  @Retention(CLASS) @Target({ METHOD }) @interface Tag2 {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Label {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Key2 {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Name {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  // Among the package's annotation groups, Fallback is declared only here.
  @Retention(CLASS) @Target({ METHOD }) @interface Fallback {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Scope {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Binding {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Alias {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Source {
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
