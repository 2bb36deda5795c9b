// Stand-in for the Baidu UBC SDK's default upload config.
package com.baidu.ubc;

public class DefaultConfig {
    /** Events are real user events (not test ones). */
    public boolean isReal;
}
