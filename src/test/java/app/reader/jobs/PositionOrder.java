package app.reader.jobs;

import org.json.JSONObject;

/** Compares two bookmarks by place in the book: chapter, then the position key "para:elem:char". */
final class PositionOrder {
    private PositionOrder() {
    }

    static boolean before(JSONObject a, JSONObject b) {
        if (a.optInt("chapter") != b.optInt("chapter")) {
            return a.optInt("chapter") < b.optInt("chapter");
        }
        String[] pa = a.optString("key").split(":");
        String[] pb = b.optString("key").split(":");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            long x = Long.parseLong(pa[i]);
            long y = Long.parseLong(pb[i]);
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }
}
