package app.sdk.core.base.net.task;

/** The MD5 of a request's signature text, as hex digits (upper-case when flag is set). */
public class Base64Helper {

    public static String calMD5(byte[] bytes, boolean flag) {
        return app.novel.utils.NovelActivityUtils.md5Hex(bytes, flag);
    }
}
