/*
 * WebView subclass with no behaviour of its own. Its three constructors mirror WebView's; the one
 * taking a context and attributes is the one layout inflation calls when the view is declared in
 * XML.
 */
package com.app.socialserver.net.api;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyWebView extends WebView {

    public MyWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(@NonNull Context context) {
        super(context);
    }
}
