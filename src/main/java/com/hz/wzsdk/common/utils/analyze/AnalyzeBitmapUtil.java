package com.hz.wzsdk.common.utils.analyze;

public class AnalyzeBitmapUtil {
}
