/*
 * Captures the generic type ArrayList<String> so it is still available at runtime.
 */
package app.novel.reader2;

import java.util.ArrayList;

import app.novel.reader.modules.json.reflect.TypeToken;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
