package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * The reader's backend types (novel2): a book's table of contents ("chapter"), a chapter's text ("content") and the
 * sources of a chapter ("changesrc"), asked over HTTP as the app's novel tasks ask (form field "data" with JSON).
 */
public class NovelRoutes2Test {

    @Rule
    public TestServer backend = new TestServer();

    /** The type's entry of the novel envelope: {errno, errmsg, data}. */
    JsonObject post(String type, String data) throws Exception {
        URL url = new URL(backend.server.baseUrl() + "/searchbox?action=novel&type=" + type);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
        }
        JsonObject root = JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        return root.getAsJsonObject("data").getAsJsonObject("novel").getAsJsonObject(type);
    }

    @Test
    public void catalogListsEveryChapterInOrderWithUniqueIds() throws Exception {
        JsonObject entry = post("chapter", "{\"gid\":4001,\"cpsrc\":\"\"}");
        assertEquals(0, entry.get("errno").getAsInt());
        JsonObject data = entry.getAsJsonObject("data");
        JsonArray items = data.getAsJsonArray("items");
        // novel1's catalog gives book 4001 twelve chapters
        assertEquals(12, items.size());
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            assertTrue(item.get("title").getAsString().startsWith("第" + (i + 1) + "章"));
            assertTrue(ids.add(item.get("cid").getAsString()));
            assertFalse(item.get("ctsrc").getAsString().isEmpty());
        }
        assertEquals(items.get(11).getAsJsonObject().get("cid").getAsString(), data.get("last_cid").getAsString());
        assertEquals(1, data.get("isUpdateAll").getAsInt());
    }

    @Test
    public void contentOfAChapterIsItsTextOneParagraphALine() throws Exception {
        JsonObject catalog = post("chapter", "{\"gid\":4002}").getAsJsonObject("data");
        String cid = catalog.getAsJsonArray("items").get(2).getAsJsonObject().get("cid").getAsString();
        JsonObject entry = post("content", "{\"gid\":4002,\"cid\":\"" + cid + "\",\"dir\":\"1\"}");
        assertEquals(0, entry.get("errno").getAsInt());
        JsonObject data = entry.getAsJsonObject("data");
        assertEquals(cid, data.get("cid").getAsString());
        assertTrue(data.get("title").getAsString().startsWith("第3章"));
        assertEquals(100, data.get("status_code").getAsInt());
        String text = data.get("content").getAsString();
        assertTrue(text.split("\n").length >= 14);
        // the same chapter asked again is the same text (kept, not written anew)
        assertEquals(text, post("content", "{\"gid\":4002,\"cid\":\"" + cid + "\"}")
                .getAsJsonObject("data").get("content").getAsString());
    }

    @Test
    public void emptyChapterIdIsTheFirstChapter() throws Exception {
        JsonObject data = post("content", "{\"gid\":4003,\"cid\":\"\"}").getAsJsonObject("data");
        assertTrue(data.get("title").getAsString().startsWith("第1章"));
        // the first chapter opens with the book's introduction
        assertTrue(data.get("content").getAsString().startsWith("老城拆迁前的最后一个冬天。"));
    }

    @Test
    public void otherSourceGivesTheChapterFromThatSite() throws Exception {
        String first0 = post("chapter", "{\"gid\":4001}").getAsJsonObject("data").get("cpsrc").getAsString();
        // the reader posts the chapter id as ctsrc: the catalog's source comes first
        JsonObject sources = post("changesrc", "{\"gid\":4001,\"title\":\"第2章 旧信\",\"ctsrc\":\"4001002\"}")
                .getAsJsonObject("data");
        JsonArray list = sources.getAsJsonArray("sourceslist");
        assertEquals(3, list.size());
        assertEquals(first0, list.get(0).getAsJsonObject().get("ctsrc").getAsString());
        String other = list.get(1).getAsJsonObject().get("ctsrc").getAsString();
        String otherName = list.get(1).getAsJsonObject().get("bookname").getAsString();

        JsonObject first = post("content", "{\"gid\":4001,\"cid\":\"4001002\",\"ctsrc\":\"" + first0 + "\"}")
                .getAsJsonObject("data");
        JsonObject switched = post("content", "{\"gid\":4001,\"cid\":\"4001002\",\"ctsrc\":\"" + other + "\"}")
                .getAsJsonObject("data");
        assertEquals(other, switched.get("ctsrc").getAsString());
        assertEquals(first.get("title").getAsString(), switched.get("title").getAsString());
        assertNotEquals(first.get("content").getAsString(), switched.get("content").getAsString());
        assertTrue(switched.get("content").getAsString().contains(otherName));
    }

    @Test
    public void unknownBookChapterOrSourceIsAnError() throws Exception {
        assertEquals(1, post("chapter", "{\"gid\":999}").get("errno").getAsInt());
        assertEquals(1, post("content", "{\"gid\":4001,\"cid\":\"123\"}").get("errno").getAsInt());
        assertEquals(1, post("content", "{\"gid\":4001,\"cid\":\"4001001\",\"ctsrc\":\"nosuch\"}").get("errno").getAsInt());
    }

    @Test
    public void chaptersSurviveAServerRestart() throws Exception {
        String before = post("content", "{\"gid\":4004,\"cid\":\"4004005\"}").getAsJsonObject("data")
                .get("content").getAsString();
        backend.restart();
        String after = post("content", "{\"gid\":4004,\"cid\":\"4004005\"}").getAsJsonObject("data")
                .get("content").getAsString();
        assertEquals(before, after);
    }
}
