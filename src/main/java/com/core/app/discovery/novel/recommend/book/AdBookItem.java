package com.core.app.discovery.novel.recommend.book;

public class AdBookItem {

    public int frequencyChapter; // GEN
    public int eachShowNum; // GEN
    public /*?*/Object bookId; // GEN
    public /*?*/Object title; // GEN
    public /*?*/Object author; // GEN
    public /*?*/Object coverImage; // GEN
    public /*?*/Object recommendWords; // GEN
    public /*?*/Object categoryIds; // GEN
}
