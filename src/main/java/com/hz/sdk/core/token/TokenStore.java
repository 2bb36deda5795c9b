package com.hz.sdk.core.token;

public class TokenStore {
}
