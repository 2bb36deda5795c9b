/*
 * Sums the current user's pending reading seconds across stored books and hands the total back
 * through the task's payload. convert gathers content books plus cover-hint books from
 * BookDataStore, parses each book's bookKey as a JSON array of per-account entries, and keeps only
 * entries whose account equals the helper's userAccount. Each kept entry with a positive
 * new_duration and a write_to_db_time that passes the week filter adds to the sum. The helper must
 * hold an account before matching, so loading() is called on it whenever userAccount is null.
 */
package app.readflow;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.db.BookDataStore;
import app.discovery.novel.listener.LogUtil;
import app.novel.utils.NovelActivityUtils;
import app.novel.model.OnlineBookInfo;
import app.task.manager.TaskResult;
import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;

public class ReadDurationUploadTask extends ValueConverter {
    public final ReadFlowHelper convertDownloadTask;

    public ReadDurationUploadTask(ReadFlowHelper t) {
        convertDownloadTask = t;
    }

    @Override
    public ParamsHolder convert(ParamsHolder t) {
        List list = BookDataStore.getInstance().getContentBooks();
        list.addAll(BookDataStore.getInstance().getCoverHintBooks());
        long newDuration = 0;
        for (int i = 0; i < list.size(); i++) {
            // bookKey holds a JSON array of objects carrying account, new_duration and
            // write_to_db_time; an empty key skips the book.
            String bookKey = ((OnlineBookInfo) list.get(i)).bookKey;
            try {
                if (!TextUtils.isEmpty(bookKey)) {
                    // Malformed JSON falls to the outer catch, abandoning the rest of this book's
                    // entries but not later books.
                    JSONArray arr = new JSONArray(bookKey);

                    for (int j = 0; j < arr.length(); j++) {

                        JSONObject object = arr.getJSONObject(j);
                        String uid = object.optString("account");
                        SimpleDateFormat mdFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
                        if (convertDownloadTask.userAccount == null) {
                            convertDownloadTask.loading();
                        }

                        if (TextUtils.equals(convertDownloadTask.userAccount, uid)) {
                            LogUtil.logDebugWithTag("ReadFlowDBHelper", "uploadNewReadDuration:user in db,uid:uid=" + convertDownloadTask.userAccount);

                            if (object.has("new_duration")) {
                                long th = object.getLong("new_duration");
                                // Zero or negative durations, and entries without
                                // write_to_db_time, add nothing.
                                if (th > 0) {
                                    if (object.has("write_to_db_time")) {
                                        String record_create_time = object.getString("write_to_db_time");
                                        Date mDate = null;
                                        try {
                                            // Timestamps must match the dash-separated
                                            // year-to-second pattern; a parse failure is logged
                                            // and drops only this entry.
                                            mDate = mdFormat.parse(record_create_time);
                                            // Records outside the current week range are only counted
                                            // when the week starts on a Saturday and the record is after the week end
                                            if ((NovelActivityUtils.getDayOfWeek(mDate) == Calendar.SATURDAY
                                                    || !mDate.after(NovelActivityUtils.getWeekStartCalendar().getTime()))
                                                    && (NovelActivityUtils.getDayOfWeek(mDate) != Calendar.SATURDAY
                                                    || !mDate.after(NovelActivityUtils.getWeekEndCalendar().getTime()))) {
                                                // Reached for a non-Saturday record not after week
                                                // start, or a Saturday record not after week end;
                                                // such entries count only when the week-start date
                                                // is a Saturday and the record lies after week end.
                                                if (NovelActivityUtils.getDayOfWeek(mdFormat.parse(NovelActivityUtils.getWeekStartDateString()))
                                                        != Calendar.SATURDAY) {
                                                    // continue moves to the next entry of this book, not
                                                    // the next book.
                                                    continue;
                                                }

                                                if (!mDate.after(NovelActivityUtils.getWeekEndCalendar().getTime())) {
                                                    continue;
                                                }
                                            }
                                            // Example: a Wednesday record after week start fails
                                            // the test above, so its new_duration, say 120, is
                                            // added directly.
                                            newDuration += th;

                                        } catch (Exception e) {
                                            LogUtil.logErrorWithTag("ReadFlowDBHelper", "time parse error" + e.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The sum goes into payload.args as a one-element Object[]; with no payload it is
        // discarded, yet t is still returned.
        Object[] result = {newDuration};
        TaskResult r = t.payload;
        if (r != null) {
            r.args = result;
        }

        return t;
    }


}
