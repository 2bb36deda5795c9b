package com.obrevel.sdk.list;

import androidx.annotation.Keep;

import java.util.List;

/** Answer of the CPA/CPL list calls: the platform id and the task rows (passed on as JSON). */
@Keep
public class ListModelBean {
    public String obrevel_id;
    public List<Object> list;
}
