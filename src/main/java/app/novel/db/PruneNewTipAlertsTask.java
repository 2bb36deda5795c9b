/*
 * Prunes new tip alerts in two places: it deletes the new_tip_alert rows whose stamp is below
 * tipStamp, then drops entries whose value is below cutoffTime from the map returned by
 * NewTipAlertDatabase.getAlertStamps. An SQLException is printed, logged when DEBUG is set, and
 * returns false.
 */
package app.novel.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class PruneNewTipAlertsTask extends SqliteTransaction {
    public final NewTipAlertDatabase alertControl;
    public final String tipStamp;
    public final long cutoffTime;

    public PruneNewTipAlertsTask(NewTipAlertDatabase NewTipAlertDatabase, String tipStamp, long cutoffTime) {
        this.alertControl = NewTipAlertDatabase;
        this.tipStamp = tipStamp;
        this.cutoffTime = cutoffTime;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        try {
            // The map is pruned only when the delete removed at least one row, so deleting nothing
            // leaves the in-memory stamps untouched.
            if (db.delete("new_tip_alert", "new_tip_alert_stamp<?", new String[]{this.tipStamp}) > 0) {
                for (String key : NewTipAlertDatabase.getAlertStamps(alertControl).keySet()) {
                    // For example, with cutoffTime 5000 an entry holding 4999 is removed and one
                    // holding 5000 is kept.
                    if (NewTipAlertDatabase.getAlertStamps(alertControl).get(key) < this.cutoffTime) {
                        NewTipAlertDatabase.getAlertStamps(alertControl).remove(key);
                    }
                }
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            if (NewTipAlertDatabase.DEBUG) {
                Log.d("NewTipAlertControl", "delete new tip alert items wrong");
            }
            return false;
        }
    }
}
