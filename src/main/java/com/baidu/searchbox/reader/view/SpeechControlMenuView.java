package com.baidu.searchbox.reader.view;



public class SpeechControlMenuView extends BMenuView {
}
