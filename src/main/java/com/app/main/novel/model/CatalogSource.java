package com.app.main.novel.model;

import org.json.JSONObject;
public class CatalogSource {

    public static /*?*/Object fromJson(JSONObject a0) { // GEN
        return null;
    }
}
