/*
 * Carries the Map<String, String> type so JsonConverter can parse string maps.
 */
package app.novel.reader;

import java.util.Map;

import app.json.typetoken.JsonTypeToken;

public final class StringMapTypeToken extends JsonTypeToken<Map<String, String>>
{
    public StringMapTypeToken()
    {
    }
}
