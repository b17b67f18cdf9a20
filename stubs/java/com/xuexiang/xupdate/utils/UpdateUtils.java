/*
 * Stand-in for XUpdate's UpdateUtils: the installed version code and the text shown for an update.
 */
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xuexiang.xupdate.entity.UpdateEntity;

public final class UpdateUtils {
    private UpdateUtils() {
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Fixed text here; the library takes its labels from string resources and adds the package
     * size.
     */
    public static String getDisplayUpdateInfo(Context context, UpdateEntity updateEntity) {
        String info = "新版本：" + updateEntity.getVersionName();
        String content = updateEntity.getUpdateContent();
        return content == null || content.isEmpty() ? info : info + "\n\n更新内容：\n" + content;
    }
}
