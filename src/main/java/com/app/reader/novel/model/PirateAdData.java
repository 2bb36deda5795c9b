package com.app.reader.novel.model;

public class PirateAdData {
}
