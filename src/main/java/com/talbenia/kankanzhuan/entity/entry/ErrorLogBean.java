package com.talbenia.kankanzhuan.entity.entry;

public class ErrorLogBean {
}
