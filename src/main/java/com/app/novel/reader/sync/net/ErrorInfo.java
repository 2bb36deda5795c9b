package com.app.novel.reader.sync.net;

public class ErrorInfo {
}
