package org.geometerplus.fbreader.book;


public class Book {
}
