/*
 * Keeps neither argument and only reports the VIP discount popup's page show event.
 */
package app.reader.tts.ui.bookshelf.stats;

import android.app.Activity;

import app.model.data.BookshelfEconomicData;
import novel.pay.preview.NovelEventReporter;

import java.lang.ref.WeakReference;

public class BookshelfController {
    public BookshelfController(Activity activity,
                               BookshelfEconomicData bookshelfEconomicData) {
        // The weak reference is created and then discarded, so the activity is never retained.
        new WeakReference<>(activity);
    }

    public void showPage() {
        NovelEventReporter.reportVipDiscountPopup("show", "page");
    }
}
