/*
 * Stand-in for XUpdate's IUpdateParseCallback: takes an asynchronous parser's result.
 */
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
