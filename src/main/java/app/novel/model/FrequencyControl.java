/*
 * Holds frequency-control settings. Each Alias annotation names the JSON key its field is read
 * from; limit and maxCount have no alias.
 */
package app.novel.model;

import serialization.annotations.JsonAnnotations;

public class FrequencyControl {
    @JsonAnnotations.Alias("max_show_times")
    public int maxShowTimes;

    @JsonAnnotations.Alias("freq")
    public int freq;

    @JsonAnnotations.Alias("freq_type")
    public String freqType;

    @JsonAnnotations.Alias("doc")
    public String docLink;

    @JsonAnnotations.Alias("protect_time")
    public int protectTime;

    @JsonAnnotations.Alias("force_time")
    public int forceTime;

    public int limit;
    public int maxCount;
}
