package com.baidu.searchbox.Uc50Ryu101Uc50Ryu431u101;

import java.util.Map;

/**
 * The host's feature switches handed to the novel SDK's requests.
 */
public class r352BHu102r352BHu556u102 {

    /** Gives the host's current switches (name -> value). */
    public interface r352BHu102r352BHu556u102_2 {
        Map NCJhUlĀNCJhUlܹĀ();
    }
}
