package com.obrevel.sdk.list;

import androidx.annotation.Keep;

/** Answer of /app/channel/singleCpl. */
@Keep
public class SingleCplModelBean {
    public String obrevel_id;
    public Object singleCpl;
}
