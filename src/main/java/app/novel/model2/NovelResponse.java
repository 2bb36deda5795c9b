/*
 * Maps a JSON reply nested as novel, then piratedcontentextra, then dataset into a book-info
 * record, and turns that record's ad banner and TTS settings into reader data. getNovelInfo
 * unwraps the levels. NovelInfo.toReaderData then builds a ReaderDataHolder with chapter and
 * progress parts and, as a side effect, writes the speaker list as a JSON array string into the
 * NOVEL_SP_TTS preferences. TtsConfig also carries static fields whose getters and setter share
 * one value across all instances.
 */
package app.novel.model2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.data2.ChapterInfo;
import app.reader.data2.ProgressInfo;
import app.reader.data2.ReaderDataHolder;
import app.json.Annotations.Alias;

public class NovelResponse {
    @Alias("novel")
    public PiratedExtraEnvelope novel;

    /**
     * Returns null when any of the three levels is absent, so callers must check before calling
     * toReaderData.
     */
    public NovelInfo getNovelInfo() {
        NovelInfo result = null;
        if(null != novel) {
            if(null != novel.piratedContentExtra) {
                if(null != novel.piratedContentExtra.dataset) {
                    result = novel.piratedContentExtra.dataset;
                }
            }

        }

        return result;
    }

    public class PiratedExtraEnvelope {
        @Alias("piratedcontentextra")
        public DatasetHolder piratedContentExtra;
    }

    public class DatasetHolder {
        @Alias("dataset")
        public NovelInfo dataset;
    }

    public class NovelInfo {
        @Alias("gid")
        public String gid;
        @Alias("description")
        public String description;
        @Alias("provider")
        public String provider;
        @Alias("adbanner")
        public AdBanner adBanner;
        @Alias("ttsad")
        public TtsConfig ttsAd;

        /**
         * Returns null when adBanner is missing, so banner data is required for any result. A
         * missing ttsAd still yields a holder, but its ProgressInfo keeps freq unset and no
         * speakers are saved.
         */
        public ReaderDataHolder toReaderData() {
            if(adBanner == null) {
                return null;
            }

            ReaderDataHolder readerDataHolder = new ReaderDataHolder();
            readerDataHolder.description = description;
            readerDataHolder.sourceId = provider;

            ChapterInfo chapterInfo = new ChapterInfo();
            readerDataHolder.chapterInfo = chapterInfo;
            chapterInfo.adFreq = adBanner.adFreq;
            String identifyType = adBanner.adFreqType;

            String icon1 = adBanner.bottomBannerPic;
            String target1 = adBanner.bottomGoUrl;

            String icon2 = adBanner.topBannerPic;
            String target2 = adBanner.topGoUrl;

            // The top banner picture and link are written into the chapter title and URL fields,
            // so code reading this ChapterInfo sees banner values there.
            chapterInfo.chapterTitle = icon2;
            chapterInfo.chapterUrl = target2;

            ProgressInfo progressInfo = new ProgressInfo();
            readerDataHolder.progressInfo = progressInfo;
            if(ttsAd == null) {
                return readerDataHolder;
            }

            String freqType = ttsAd.freqType;
            progressInfo.freq = ttsAd.freq;

            // Speakers are saved only when cloudTtsOn is nonzero and the list has at least one
            // entry. Otherwise nothing is written and any value stored earlier stays as it is.
            if(ttsAd.cloudTtsOn != 0) {
                if(ttsAd.speakers != null && ttsAd.speakers.size() > 0) {
                    JSONArray speakerArr = new JSONArray();
                    for(int i = 0; i < ttsAd.speakers.size(); i++) {
                        speakerArr.put(ttsAd.speakers.get(i).toJson());
                    }

                    // Each entry becomes an object keyed display_name, online_id and model_name,
                    // the same keys as the SpeakerInfo aliases. For example, two speakers give a
                    // two-element array string.
                    String cloudId = speakerArr.toString();
                    // store the speaker list as the reader's TTS config
                    app.serialization.storage.prefs.kv.local.cache.Store.getPreferences("NOVEL_SP_TTS")
                            .putString("key_encode_reader_tts_config", cloudId);
                }
            }
            return readerDataHolder;
        }
    

    public String authorName;
    public String category;

    public void setAuthorName(String value) {
        this.authorName = value;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    public byte[] toBytes() {
        return null;
    }


}

    /**
     * Fields follow the snake_case keys of the adbanner object. Only adFreq and the top picture
     * and link reach the reader data.
     */
    public class AdBanner {
        @Alias("ad_freq")
        public int adFreq;
        @Alias("ad_freq_type")
        public String adFreqType;
        @Alias("bottom_banner_pic")
        public String bottomBannerPic;
        @Alias("bottom_go_url")
        public String bottomGoUrl;
        @Alias("top_banner_pic")
        public String topBannerPic;
        @Alias("top_go_url")
        public String topGoUrl;
    }

    public class TtsConfig {
        @Alias("freq_type")
        public String freqType;
        /**
         * Copied into ProgressInfo.freq by toReaderData.
         */
        @Alias("freq")
        public int freq;
        /**
         * Read as a flag: any nonzero value turns on saving the speaker list.
         */
        @Alias("cloud_tts_on")
        public int cloudTtsOn;

        // 发音人,json的格式可参照实体类SpeakerInfo
        @Alias("speakers")
        public List<SpeakerInfo> speakers;
    

    /**
     * These static fields carry no alias, are shared by every TtsConfig instance, and are read and
     * written only through the static accessors below.
     */
    public static boolean configLoaded;
    public static int cachedIndex;
    public static int choice;
    public static Object savedSpeed;
    public static int ttsIndex;
    public static boolean multiRole;

    public static int getCachedIndex() {
        return cachedIndex;
    }

    public static int getChoice() {
        return choice;
    }

    public static Object getSavedSpeed() {
        return savedSpeed;
    }

    public static int getTtsIndex() {
        return ttsIndex;
    }

    public static boolean isMultiRole() {
        return multiRole;
    }

    public static void setMultiRole(boolean value) {
        multiRole = value;
    }

    public static int loadCachedIndex() {
        return 0;
    }


}

    public class SpeakerInfo {
        @Alias("display_name")
        public String displayName;

        @Alias("online_id")
        public String onlineId;

        @Alias("model_name")
        public String modelName;

        /**
         * Builds an object with the three aliased keys. If a put throws JSONException, the stack
         * trace is printed and null is returned instead of the object.
         */
        public JSONObject toJson() {
            JSONObject speakerJson = new JSONObject();
            try {
                speakerJson.put("display_name", displayName);
                speakerJson.put("online_id", onlineId);
                speakerJson.put("model_name", modelName);
                return speakerJson;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

    }
}
