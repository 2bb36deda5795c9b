package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubs.server.TestServer;

/** The novel backend stand-in's own rules (NovelRoutes1): cloud shelf merge, device shelf, pages. */
public class NovelServerRulesTest {

    @Rule
    public TestServer backend = new TestServer();

    final OkHttpClient http = new OkHttpClient();

    JSONObject post(String type, String data, String cookie) throws Exception {
        Request.Builder b = new Request.Builder()
                .url("http://127.0.0.1:18080/searchbox?action=novel&type=" + type)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"data\":" + data + "}"));
        if (cookie != null) {
            b.header("Cookie", cookie);
        }
        String body = http.newCall(b.build()).execute().body().string();
        return new JSONObject(body).getJSONObject("data").getJSONObject("novel").getJSONObject(type);
    }

    @Test
    public void laterOperationWinsOnTheCloudShelf() throws Exception {
        post("shelfcloudsync", "{\"infos\":[{\"gid\":\"4001\",\"operate_status\":\"add\",\"operate_time\":100,"
                + "\"last_read_chapter_id\":\"c3\"},{\"gid\":\"4002\",\"operate_status\":\"add\",\"operate_time\":100}]}",
                "BDUSS=reader1");
        // a later delete removes 4002, an older delete does not remove 4001
        post("shelfcloudsync", "{\"infos\":[{\"gid\":\"4002\",\"operate_status\":\"delete\",\"operate_time\":200},"
                + "{\"gid\":\"4001\",\"operate_status\":\"delete\",\"operate_time\":50}]}", "BDUSS=reader1");
        JSONArray books = post("shelfcloudget", "{\"refresh\":1}", "BDUSS=reader1").getJSONArray("data");
        assertEquals(1, books.length());
        assertEquals("4001", books.getJSONObject(0).getString("gid"));
        assertEquals("c3", books.getJSONObject(0).getString("last_read_chapter_id"));
        assertEquals("星河旅人", books.getJSONObject(0).getString("bookname"));
        // another reader's shelf is separate
        assertEquals(0, post("shelfcloudget", "{}", "BDUSS=reader2").getJSONArray("data").length());
    }

    @Test
    public void deviceShelfAnswersKnownBooksWithTheirProgress() throws Exception {
        JSONObject entry = post("syncshelf", "{\"gids\":\"4001_9999_4003\",\"progress\":{\"4001\":[\"c5\",\"5\"]}}", null);
        JSONArray books = entry.getJSONArray("data");
        assertEquals(2, books.length());
        assertEquals("c5", books.getJSONObject(0).getString("last_read_chapter_id"));
        // an empty shelf asking for presets gets two
        JSONObject empty = post("syncshelf", "{\"delall\":1,\"need_preset\":true}", null);
        assertEquals(2, empty.getJSONArray("preset").length());
        // an unknown type is answered with errno 404 in its entry
        assertEquals(404, post("nosuchtype", "{}", null).getInt("errno"));
    }

    @Test
    public void pagesListBooksAndTheDetailPageHandsItsButtons() throws Exception {
        String boy = http.newCall(new Request.Builder().url("http://127.0.0.1:18080/boxnovel/boy").build()).execute()
                .body().string();
        assertTrue(boy.contains("id=\"book-4001\"") && boy.contains("星河旅人"));
        assertTrue("girls' books are not on the boy page", !boy.contains("id=\"book-4002\""));
        assertTrue(boy.contains("Bdbox_android_novel.follow"));
        String detail = http.newCall(new Request.Builder()
                .url("http://127.0.0.1:18080/searchbox?action=novel&type=detail")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"data\":{\"gid\":\"4002\"}}"))
                .build()).execute().body().string();
        assertTrue(detail.contains("青山记"));
        assertTrue(detail.contains("showBottomButton"));
    }
}
