package com.core.app.discovery.novel.recommend.book;

public class AdBookItem {
}
