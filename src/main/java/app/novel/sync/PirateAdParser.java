package app.novel.sync;

import org.json.JSONObject;

import app.novel.sdk.core.sync.JsonParser;
import com.app.reader.novel.model.PirateAdData;

/**
 * Reads the pirated-site ad answer ("piratedad") into its data.
 */
public class PirateAdParser implements JsonParser<PirateAdData> {
    @Override
    public PirateAdData parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        PirateAdData ad = new PirateAdData();
        ad.data = data;
        return ad;
    }
}
