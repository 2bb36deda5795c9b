package org.geometerplus.fbreader;


public final class Paths {
}
