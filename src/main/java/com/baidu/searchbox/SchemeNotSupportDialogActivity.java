package com.baidu.searchbox;

public class SchemeNotSupportDialogActivity {
}
