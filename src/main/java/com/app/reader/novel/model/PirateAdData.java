package com.app.reader.novel.model;

import org.json.JSONObject;

/**
 * The ad of a book read on another site, as the server answered it.
 */
public class PirateAdData {
    public JSONObject data;
}
