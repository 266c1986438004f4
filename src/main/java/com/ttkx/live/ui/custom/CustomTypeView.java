/*
 * A View subclass adding no behaviour; its three constructors pass straight to View, so it can be
 * built from code or inflated from layout XML.
 */
package com.ttkx.live.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CustomTypeView extends View {
    public CustomTypeView(Context context) {
        super(context);
    }

    public CustomTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
