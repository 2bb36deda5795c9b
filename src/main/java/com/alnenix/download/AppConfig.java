package com.alnenix.download;

public class AppConfig {

    /**
     * Mutable static shared across the process; null until assigned.
     */
    public static String value;

}
