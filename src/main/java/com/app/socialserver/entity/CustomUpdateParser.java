/*
 * Turns the update-check JSON into an update entity for the XUpdate library. Both parseJson
 * overloads go through getParseResult, which reads only the first version entry and compares its
 * number with the installed version code. The callback overload hands that same result to the
 * callback unchanged.
 */
package com.app.socialserver.entity;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class CustomUpdateParser implements IUpdateParser {
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        // 获取更新解析结果
        return getParseResult(json);
    }

    private UpdateEntity getParseResult(String json) {
        VersionBean bean = new Gson().fromJson(json, VersionBean.class);
        if (bean != null) {
            // 是否有更新
            boolean update;
            // No version entry means no update.
            if (bean.ResultData == null || bean.ResultData.isEmpty()) return new UpdateEntity().setHasUpdate(false);
            // Only a strictly higher server number counts: installed 11 against vernum 12 gives
            // true, while 12 against 12 gives false.
            update = AppUtils.getAppVersionCode() < bean.ResultData.get(0).vernum;

            // 版本号
            int version = bean.ResultData.get(0).vernum;
            // 版本名
            String versionName = version + "";
            // 更新内容
            String changelog = bean.ResultData.get(0).content;
            // 下载地址
            String downloadUrl = bean.ResultData.get(0).apkurl;

            // 1表示强制更新
            boolean force;
            // The version is ignorable unless force is exactly "1"; any other value, including
            // null, lets the user skip it.
            force = !"1".equals(bean.ResultData.get(0).force);
            return new UpdateEntity()
                    // 是否有更新
                    .setHasUpdate(update)
                    // 是否可以忽略版本
                    .setIsIgnorable(force)
                    // 版本号
                    .setVersionCode(version)
                    // 版本名
                    .setVersionName(versionName)
                    // 修改内容
                    .setUpdateContent(changelog)
                    // 下载地址
                    .setDownloadUrl(downloadUrl);
        }
        // Reached when Gson yields null; the callback overload then passes null on to its
        // callback.
        return null;
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
        UpdateEntity updateEntity = getParseResult(json);
        //通知回调执行
        callback.onParseResult(updateEntity);
    }

    @Override
    public boolean isAsyncParser() {
        return false;
    }
}
