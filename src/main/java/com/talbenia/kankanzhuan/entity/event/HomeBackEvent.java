package com.talbenia.kankanzhuan.entity.event;

/** LiveEventBus event without data. */
public class HomeBackEvent {
}
