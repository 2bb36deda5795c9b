package com.hz.lib.xutil.net;

public class JsonUtil {
}
