/*
 * Stand-in for XUpdate's OnUpdateFailureListener: told of a failed check or download.
 */
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
