/*
 * Inserts or refreshes a timestamped row for a tip key in the new_tip_alert table, and writes the
 * same time into the tip cache when one exists. Inside runInTransaction, this.db is the
 * NewTipAlertDatabase and db is the SQLite handle.
 */
package app.novel.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class TipAlertUpsertAction extends SqliteTransaction {

	public final String key;
	public final NewTipAlertDatabase db;
	public TipAlertUpsertAction(NewTipAlertDatabase db,String key) {
		this.db = db;
		this.key = key;
	}


	@Override
	public boolean runInTransaction(SQLiteDatabase db) {
		boolean ret = false;
		try {
			long result = -1;
			// containsTip chooses an insert for an unknown key and an update for a known one.
			if (!this.db.containsTip(key)) {
				ContentValues values = new ContentValues();
				long time = System.currentTimeMillis();
				values.put("new_tip_alert_stamp", Long.valueOf(time));
				values.put("new_tip_alert_key", key);
				result = db.insert("new_tip_alert", null, values);
				// On insert, the cache is written only when insert returned a positive row id,
				// since -1 means the insert failed.
				if(result > 0 && NewTipAlertDatabase.getTipCache(this.db) != null){
					NewTipAlertDatabase.getTipCache(this.db).put(key, time);
				}
				if (result > 0) {
					ret = true;
				} 
			} else {
				ContentValues values = new ContentValues();
				long time = System.currentTimeMillis();
				values.put("new_tip_alert_stamp", Long.valueOf(time));
				int i = db.update("new_tip_alert", values, "new_tip_alert_key =? ", new String[]{key});
				// On the update path the cache is written whatever count update returns; only ret
				// depends on that count.
				if(NewTipAlertDatabase.getTipCache(this.db) != null){
					NewTipAlertDatabase.getTipCache(this.db).put(key, time);
				}
				if (i > 0 ){
					ret = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The log line appears only when NewTipAlertDatabase.DEBUG is set; the stack trace is
			// printed either way.
			if (NewTipAlertDatabase.DEBUG) {
				Log.e("NewTipAlertControl",
						"insert new tip alert item fail: key = " + key);
			}
			ret = false;
		}
		return ret;
	}

}
