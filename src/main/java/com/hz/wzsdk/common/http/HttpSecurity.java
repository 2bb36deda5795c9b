package com.hz.wzsdk.common.http;

public class HttpSecurity {
}
