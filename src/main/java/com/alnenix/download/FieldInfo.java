package com.alnenix.download;

public class FieldInfo {

    /**
     * Text fields start as empty strings rather than null; inputType starts at 0.
     */
    public String label = "";
    public String value = "";
    public String hint = "";
    public int inputType = 0;

}
