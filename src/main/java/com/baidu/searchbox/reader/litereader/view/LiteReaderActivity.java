package com.baidu.searchbox.reader.litereader.view;

import android.os.Bundle;

import app.reader.data2.ReaderBaseActivity;

/** The lite reader: a book's chapters as one scrolling list (see LiteReaderView). */
public class LiteReaderActivity extends ReaderBaseActivity {

    /** The lite reader in front, null when none is open. */
    public static LiteReaderActivity current;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
