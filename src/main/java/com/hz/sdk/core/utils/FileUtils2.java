package com.hz.sdk.core.utils;

public class FileUtils2 {
}
