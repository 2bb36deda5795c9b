package com.app.main.discovery.util;

public class NovelListenerLog {
}
