package org.geometerplus.zlibrary.text.model;


public class ZLTextModel {
}
