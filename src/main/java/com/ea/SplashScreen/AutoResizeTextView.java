/*
 * Adds no behaviour to TextView: each of its three constructors passes the context, attributes and
 * style straight to the matching TextView constructor, so it can be inflated from layout XML.
 */
package com.ea.SplashScreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView the splash screen's loading text is shown in.
 */
public class AutoResizeTextView extends TextView
{
    public AutoResizeTextView(Context context)
    {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
