package com.hz.wzsdk.common.fragmentation;

import com.hz.wzsdk.common.fragmentation.helper.ExceptionHandler;

/**
 * Process-wide settings of the support fragment stack, set once through the builder.
 */
public class FragmentationConfig {
    private static volatile FragmentationConfig sInstance;

    private final boolean debug;
    private final int mode;
    private final ExceptionHandler handler;

    private FragmentationConfig(Builder builder) {
        this.debug = builder.debug;
        this.mode = builder.mode;
        this.handler = builder.handler;
    }

    public static Builder getInstance() {
        return new Builder();
    }

    /**
     * The installed config, or a default one when none was installed.
     */
    public static FragmentationConfig get() {
        if (sInstance == null) {
            synchronized (FragmentationConfig.class) {
                if (sInstance == null) {
                    sInstance = new FragmentationConfig(new Builder());
                }
            }
        }
        return sInstance;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getMode() {
        return mode;
    }

    public ExceptionHandler getHandler() {
        return handler;
    }

    public static class Builder {
        private boolean debug;
        private int mode;
        private ExceptionHandler handler;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setExceptionHandler(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public FragmentationConfig install() {
            synchronized (FragmentationConfig.class) {
                sInstance = new FragmentationConfig(this);
                return sInstance;
            }
        }
    }
}
