/*
 * Lets a pager adapter create page views, fill them from items and title them.
 */
package com.app.socialserver.module.ui;

import android.content.Context;
import android.view.View;

public interface IPagerDataBinder {
    void BindItem(View v, Object obj);
    View CreateView(Context context);
    String getTitle(Object obj);
}
