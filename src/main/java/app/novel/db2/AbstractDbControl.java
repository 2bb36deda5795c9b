package app.novel.db2;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.Executor;

/**
 * Base of the novel database's controls: the database helper and the executor that runs their
 * asynchronous writes in order.
 */
public abstract class AbstractDbControl {
    public final Context context;
    public final Executor executor;
    public final SQLiteOpenHelper helper;
    public final SQLiteOpenHelper dbHelper;

    public AbstractDbControl(Context context, Executor executor, SQLiteOpenHelper helper) {
        this.context = context;
        this.executor = executor;
        this.helper = helper;
        this.dbHelper = helper;
    }
}
