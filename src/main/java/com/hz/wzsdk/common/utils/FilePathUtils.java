package com.hz.wzsdk.common.utils;

public class FilePathUtils {
}
