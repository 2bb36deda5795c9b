/*
 * Observer with one method, annotated as callable from any thread, that receives a holder wrapping
 * a single nullable string fixed at construction.
 */
package com.bytedance.applog;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface KFAizu10fKFAizuc83u10f {
    public static final class NCJhUlu100NCJhUlu739u100 {
        @Nullable
        public final String NCJhUlĀNCJhUlܹĀ;

        public NCJhUlu100NCJhUlu739u100(@Nullable String data) {
            this.NCJhUlĀNCJhUlܹĀ = data;
        }
    }

    /**
     * AppLog passes its device id here, either at once or after start, and always outside its
     * lock.
     */
    @AnyThread
    void NCJhUlĀNCJhUlܹĀ(@NonNull NCJhUlu100NCJhUlu739u100 payload);
}
