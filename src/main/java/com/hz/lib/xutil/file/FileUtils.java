package com.hz.lib.xutil.file;

public class FileUtils {
}
