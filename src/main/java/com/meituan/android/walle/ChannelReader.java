package com.meituan.android.walle;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the Walle channel block of an APK: the JSON ({"channel": ..., extras}) stored under id 0x71777777 in the APK
 * Signing Block that sits right before the zip central directory. null when the file has none.
 */
public final class ChannelReader {

    static final int CHANNEL_BLOCK_ID = 0x71777777;
    static final String CHANNEL_KEY = "channel";

    private ChannelReader() {
    }

    public static Map<String, String> readChannelMap(File apk) {
        String json = readBlock(apk);
        if (json == null) return null;
        try {
            JSONObject o = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, o.getString(k));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    public static ChannelInfo readChannelInfo(File apk) {
        Map<String, String> map = readChannelMap(apk);
        if (map == null) return null;
        String channel = map.remove(CHANNEL_KEY);
        return new ChannelInfo(channel, map);
    }

    private static String readBlock(File apk) {
        if (apk == null || !apk.isFile()) return null;
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long len = f.length();
            if (len < 22) return null;
            // End of central directory: signature 0x06054b50, searched back over the maximal comment.
            int tail = (int) Math.min(len, 22 + 0xffff);
            byte[] buf = new byte[tail];
            f.seek(len - tail);
            f.readFully(buf);
            ByteBuffer b = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (b.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) return null;
            long cdOffset = b.getInt(eocd + 16) & 0xffffffffL;
            if (cdOffset < 32) return null;
            // The signing block ends with its size (8 bytes) and the magic "APK Sig Block 42" (16 bytes).
            byte[] footer = new byte[24];
            f.seek(cdOffset - 24);
            f.readFully(footer);
            ByteBuffer fb = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) return null;
            long size = fb.getLong(0);
            long start = cdOffset - size - 8;
            if (start < 0 || size > Integer.MAX_VALUE) return null;
            byte[] block = new byte[(int) size - 24];
            f.seek(start + 8);
            f.readFully(block);
            ByteBuffer pairs = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
            while (pairs.remaining() >= 12) {
                long pairLen = pairs.getLong();
                int id = pairs.getInt();
                int valueLen = (int) pairLen - 4;
                if (valueLen < 0 || valueLen > pairs.remaining()) return null;
                byte[] value = new byte[valueLen];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) return new String(value, StandardCharsets.UTF_8);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
