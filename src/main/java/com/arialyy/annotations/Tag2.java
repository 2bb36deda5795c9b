/*
 * Tag2 is the largest annotation group, with seventeen nested method annotations. Each has a
 * String array value that defaults to one EMPTY_STRING entry, and CLASS retention keeps it in
 * class files without making it visible to runtime reflection.
 */
package com.arialyy.annotations;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.CLASS;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

/**
 * Tag2 declares no elements itself. Inside this body, nested names such as Provider and Alias
 * shadow the top-level annotations of the same name, so a bare Provider here refers to
 * Tag2.Provider.
 */
@Retention(CLASS) @Target({ METHOD }) public @interface Tag2 {

  // Route, Token, Hint, Mark, Tag, Slot and Extra are declared only in this group.
  @Retention(CLASS) @Target({ METHOD }) @interface Route {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Token {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Path2 {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  // Tag2.DeviceInfo is an annotation and has no relation to the DeviceInfo interface in
  // com.valrinix.deviceinfo.
  @Retention(CLASS) @Target({ METHOD }) @interface DeviceInfo {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Label {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Provider {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  // Unlike Hook.Key2, this Key2 carries no deprecation marker.
  @Retention(CLASS) @Target({ METHOD }) @interface Key2 {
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

  @Retention(CLASS) @Target({ METHOD }) @interface Hint {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Name {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Mark {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  // Tag2.Tag is separate from its enclosing type: @Tag2 applies the outer annotation and @Tag2.Tag
  // applies this nested one.
  @Retention(CLASS) @Target({ METHOD }) @interface Tag {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Binding {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Scope {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Slot {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }

  @Retention(CLASS) @Target({ METHOD }) @interface Extra {
    String[] value() default {
      Constants.EMPTY_STRING
    };
  }
}
