package com.hz.sdk.core.parameter;

public class HzParameter {
}
