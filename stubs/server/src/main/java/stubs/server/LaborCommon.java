// Stand-in for the partner modules' backends (labor): what the labor routes share — the labor settings
// (the same src/main/assets/labor_settings.json the app reads: protocol keys), the ciphers the partners use, and
// small helpers for answers and pages.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class LaborCommon {
    /** Where the labor settings are read from (system property labor.settings overrides). */
    static final String SETTINGS = System.getProperty("labor.settings", "src/main/assets/labor_settings.json");

    /** The partners' ids and keys the app is given (its tt_config.json asset; system property labor.ttconfig). */
    static final String TT_CONFIG = System.getProperty("labor.ttconfig", "src/main/assets/tt_config.json");

    /** The app's own config (its base_final.json asset; system property labor.basefinal). */
    static final String BASE_FINAL = System.getProperty("labor.basefinal", "src/main/assets/base_final.json");

    private static JsonObject settings;
    private static JsonObject ttConfig;
    private static JsonObject baseFinal;

    private LaborCommon() {
    }

    static synchronized JsonObject settings() {
        if (settings == null) {
            try {
                settings = JsonParser.parseString(new String(Files.readAllBytes(new File(SETTINGS).toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                settings = new JsonObject();
            }
        }
        return settings;
    }

    /** A value of a partner's section of the settings, "" when missing. */
    static String setting(String section, String key) {
        JsonObject part = settings().has(section) ? settings().getAsJsonObject(section) : null;
        return part == null || !part.has(key) ? "" : part.get(key).getAsString();
    }

    /** A partner id or key the app was given (tt_config.json section.key), "" when missing. */
    static synchronized String partner(String section, String key) {
        if (ttConfig == null) {
            try {
                ttConfig = JsonParser.parseString(new String(Files.readAllBytes(new File(TT_CONFIG).toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                ttConfig = new JsonObject();
            }
        }
        JsonObject part = ttConfig.has(section) ? ttConfig.getAsJsonObject(section) : null;
        return part == null || !part.has(key) ? "" : part.get(key).getAsString();
    }

    /** A top-level value of the app's base_final.json (a partner's key the app signs with), "" when missing. */
    static synchronized String baseFinal(String key) {
        if (baseFinal == null) {
            try {
                baseFinal = JsonParser.parseString(new String(Files.readAllBytes(new File(BASE_FINAL).toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                baseFinal = new JsonObject();
            }
        }
        return baseFinal.has(key) ? baseFinal.get(key).getAsString() : "";
    }

    // ---------------------------------------------------------------- ciphers

    /** AES/CBC/PKCS5 of text with key and iv (UTF-8 bytes), Base64 with line breaks as Android's DEFAULT. */
    static String aesCbcEncrypt(String text, String key, String iv) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.UTF_8))
                    .encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8))) + "\n";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of aesCbcEncrypt's output, null when it does not decrypt. */
    static String aesCbcDecrypt(String base64, String key, String iv) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decryption with the transformation and key the drabevia section names (ECB), null when it fails. */
    static String drabeviaDecrypt(String base64) {
        try {
            Cipher c = Cipher.getInstance(setting("drabevia", "transformation"));
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(setting("drabevia", "secretKey").getBytes(StandardCharsets.UTF_8),
                    setting("drabevia", "algorithm")));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** "k=v&k2=v2" (values taken as they are) as a map. */
    static Map<String, String> pairs(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null) {
            return out;
        }
        for (String p : text.split("&")) {
            int eq = p.indexOf('=');
            if (eq > 0) {
                out.put(p.substring(0, eq), p.substring(eq + 1));
            }
        }
        return out;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    static Answer html(String title, String body) {
        return Answer.text("<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + title + "</title><style>body{font-family:sans-serif;margin:12px}li{margin:8px 0}"
                + "button{padding:6px 12px;margin:4px}</style></head><body><h3>" + title + "</h3>" + body + "</body></html>",
                "text/html;charset=utf-8");
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    /** A JS string literal (single quotes). */
    static String js(String s) {
        return "'" + (s == null ? "" : s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")) + "'";
    }
}
