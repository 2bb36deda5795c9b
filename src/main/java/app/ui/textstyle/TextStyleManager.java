/*
 * Keeps ten numbered text style slots, fills each from its own default style sheet, and tracks
 * which slot is active through two index preferences: a lite one and a selected one.
 * TextRenderEngine's generation picks the preference: generation 0 reads and writes the lite
 * index, and any other value uses the selected index. currentStyle, getFontSize and setFontSize
 * all make this same choice, so reads and writes stay on one preference. One shared instance is
 * built lazily by getInstance.
 */
package app.ui.textstyle;

import app.reader.data2.BookInfo;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import app.reader.render.TextRenderEngine;
import app.settings.store.pref.FileTypeRegistry;
import app.settings.store.pref.types.AdRewardSession;
import app.settings.store.pref.types.BooleanPreference;

public class TextStyleManager {
   /**
    * Shared instance, created on the first getInstance call and reused afterwards.
    */
   public static TextStyleManager instance = null;
   public final AdRewardSession defaultStyle;
   public AdRewardSession selectedStyle;
   /**
    * Slots are indexed 0 to 9, matching the 0 and 9 passed to both index preferences.
    */
   public TextStyleSlot[] styles = new TextStyleSlot[10];
   public final BooleanPreference textAlignment;
   public final BooleanPreference fontSizeProperty;

   public TextStyleManager() {
      this.defaultStyle = new AdRewardSession("TextStyle", "LiteTextStyle", 0, 9, 2);
      this.textAlignment = new BooleanPreference("Style", "css:textAlignment", true);
      this.fontSizeProperty = new BooleanPreference("Style", "css:fontSize", true);

      // Every slot must exist before the holders below run, because each holder is given this
      // manager and a slot index.
      for(int i = 0; i < 10; ++i) {
         this.styles[i] = new TextStyleSlot(i);
      }

      (new AdCardHolder(this, 0)).loading(FileTypeRegistry.StyleSheets.open("default/styles_1.xml"));
      (new AdCardHolder(this, 1)).loading(FileTypeRegistry.StyleSheets.open("default/styles_2.xml"));
      (new AdCardHolder(this, 2)).loading(FileTypeRegistry.StyleSheets.open("default/styles_3.xml"));
      (new AdCardHolder(this, 3)).loading(FileTypeRegistry.StyleSheets.open("default/styles_4.xml"));
      (new AdCardHolder(this, 4)).loading(FileTypeRegistry.StyleSheets.open("default/styles_5.xml"));
      (new AdCardHolder(this, 5)).loading(FileTypeRegistry.StyleSheets.open("default/styles_6.xml"));
      (new AdCardHolder(this, 6)).loading(FileTypeRegistry.StyleSheets.open("default/styles_7.xml"));
      (new AdCardHolder(this, 7)).loading(FileTypeRegistry.StyleSheets.open("default/styles_8.xml"));
      (new AdCardHolder(this, 8)).loading(FileTypeRegistry.StyleSheets.open("default/styles_9.xml"));
      (new AdCardHolder(this, 9)).loading(FileTypeRegistry.StyleSheets.open("default/styles_10.xml"));
      // Stays -1 when there is no reading controller or no launcher, which sends the code to the
      // fallback default of 2.
      int size = -1;
      app.reader.ui.ReadingController readerLauncher = ReaderBridge.getReaderController();
      if (readerLauncher != null) {
         ReaderViewHost readerLauncherx = ReaderManager.getInstance(readerLauncher.context).launcher;
         if (readerLauncherx != null) {
            size = readerLauncherx.getPageCount();
         }
      }

      // A page count from 1 to 10 becomes a zero-based slot, so a count of 4 selects slot 3, while
      // 0 or 11 falls back to 2.
      if (size > 0 && size <= 10) {
         this.selectedStyle = new AdRewardSession("TextStyle", "TextStyle", 0, 9, size - 1);
      } else {
         this.selectedStyle = new AdRewardSession("TextStyle", "TextStyle", 0, 9, 2);
      }

   }

   public AsyncTasks currentStyle() {
      int index = this.selectedStyle.getIndex();
      // Style mode 0 uses the lite style preference instead of the selected one.
      if (TextRenderEngine.getInstance().generation == 0) {
         index = this.defaultStyle.getIndex();
      }

      // An index of 10 or more yields a new empty AsyncTasks rather than a slot's style.
      return index < 10 ? this.styles[index].style : new AsyncTasks("", 0);
   }

   public int getFontSize() {
      // Returns the active slot index, not a size in sp.
      int index = this.selectedStyle.getIndex();
      if (TextRenderEngine.getInstance().generation == 0) {
         index = this.defaultStyle.getIndex();
      }

      return index;
   }

   public void setFontSize(int index) {
      // Writes to the same preference that getFontSize and currentStyle read in the current mode.
      AdRewardSession card = TextRenderEngine.getInstance().generation == 0 ? this.defaultStyle : this.selectedStyle;
      card.setSize(index);
   }

   public static TextStyleManager getInstance() {
      if (instance == null) {
         instance = new TextStyleManager();
      }

      return instance;
   }

   /** The font size (sp) of the current level, from its style sheet. */
   public int getFontSizeSp() {
      AsyncTasks style = currentStyle();
      // A null style or a non-positive size gives 18.
      return style != null && style.fontSize > 0 ? style.fontSize : 18;
   }
}
