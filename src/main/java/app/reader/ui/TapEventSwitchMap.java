/*
 * Fills a table, once at class load, mapping TapEvent ordinals to case numbers 1, 2 and 3 for
 * singleTap, singleNotDoubleTap and doubleTap.
 */
package app.reader.ui;

// Maps tap event constants to indices used by switch statements.
public abstract class TapEventSwitchMap {
   /**
    * Sized from TapEvent.values(), so every ordinal is a valid index; slots never assigned stay 0.
    */
   public static final int[] $SwitchMap$app$reader$ui$TapEvent = new int[TapEvent.values().length];

   static {
      // Each assignment sits in its own try, so a NoSuchFieldError on one constant leaves only
      // that slot at 0.
      try {
         $SwitchMap$app$reader$ui$TapEvent[TapEvent.singleTap.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$reader$ui$TapEvent[TapEvent.singleNotDoubleTap.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$reader$ui$TapEvent[TapEvent.doubleTap.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
   }
}
