package com.hz.sdk.core.thread;

public class ThreadPoolManager {
}
