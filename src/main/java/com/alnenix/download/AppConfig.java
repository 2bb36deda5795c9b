package com.alnenix.download;

public class AppConfig {

    /**
     * Mutable static shared across the process; null until assigned.
     */
    public static String value;
    /** Address of the task page shown last (the page asks for it back). */
    public static String currentWebUrl;

}
