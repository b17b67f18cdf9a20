/*
 * Callbacks returning files picked in a chooser, as one Uri or an array.
 */
package com.app.socialserver.net.api;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface WebCall {
    void fileChose(ValueCallback<Uri> vc);
    void fileChose5(ValueCallback<Uri[]> vc);
}
