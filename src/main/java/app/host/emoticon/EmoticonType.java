/*
 * Emoticon sets; the classic set is the only one defined.
 */
package app.host.emoticon;

import app.novel.ad.AdRequestParams;

public enum EmoticonType implements AdRequestParams {
    EMOTION_CLASSIC_TYPE

}
