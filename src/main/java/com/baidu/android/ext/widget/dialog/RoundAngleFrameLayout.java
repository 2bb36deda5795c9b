package com.baidu.android.ext.widget.dialog;

public class RoundAngleFrameLayout {

    public LayoutParams layoutParams;
    public float cornerRadius;
    public float radius;

    public LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public RoundAngleFrameLayout setCornerRadius(float value) {
        this.cornerRadius = value;
        return this;
    }

    public RoundAngleFrameLayout setLayoutParams(LayoutParams value) {
        this.layoutParams = value;
        return this;
    }

    public RoundAngleFrameLayout setRadius(float value) {
        this.radius = value;
        return this;
    }
}
