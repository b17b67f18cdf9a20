/*
 * Stand-in for OkGo's StringCallback: called on the main thread with the answer's text, or with
 * the failure when no answer came.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
