package app.ipc;

import android.database.MatrixCursor;
import android.os.Bundle;

/**
 * The cursor a query of the IPC provider answers: no rows, the service manager's binder in its extras.
 */
public class AdRequestParams extends MatrixCursor {

    private final Bundle extras;

    public AdRequestParams(Bundle extras) {
        super(new String[]{"_id"});
        this.extras = extras;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }
}
