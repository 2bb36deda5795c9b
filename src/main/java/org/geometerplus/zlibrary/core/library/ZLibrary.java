package org.geometerplus.zlibrary.core.library;


public class ZLibrary {
}
