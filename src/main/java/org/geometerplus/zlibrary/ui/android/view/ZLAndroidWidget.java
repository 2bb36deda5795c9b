package org.geometerplus.zlibrary.ui.android.view;

import android.view.View;
public class ZLAndroidWidget extends View {
}
