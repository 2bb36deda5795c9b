package com.app.main.novel.model;

public class CatalogSource {
}
