package com.app.socialserver.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Collection;
import java.util.List;

public class PackageUtils {
  /**
    * 获得已安装列表(需要权限才能获取到非匹配的包信息)
    * @param context 上下文
    *
    * @return 包信息集合
    */
  public static List<PackageInfo> getInstalledPackageInfos(
   Context context) {
   // Flags 0 add no extra fields. Packages hidden from this app are absent, so isInstalled
   // reports false for them.
   final PackageManager packageManager = context
     .getPackageManager();
   // 获得已安装应用列表，参数为0表示不附加额外信息
   List<PackageInfo> installedPackages = packageManager
     .getInstalledPackages(0);
    return installedPackages;
  }

  /**
    * 判定给定的应用是否已经安装
    *
    * @param context
    *            上下文
    * @param packageName
    *            应用包名
    * @return true:已经安装 false:未安装
    */
  public static boolean isInstalled(Context context,
   final String packageName) {
    // A null or empty name returns false without querying.
    if (!StringUtils.isEmpty(packageName)) {
     List<PackageInfo> packageinfoList = getInstalledPackageInfos(context);
      if (!isEmpty(packageinfoList)) {
       for (PackageInfo info : packageinfoList) {
        // Package names are compared ignoring case.
        if (packageName.equalsIgnoreCase(info.packageName)) {
          return true;
        }
       }
      }
   }
    return false;
  }

  /**
    * 判定给定集合是否为空
    * @param <V> 元素类型
    * 
    * @param collection
    *            数据集合
    * @return true:为空或者没数据 false:有数据
    */
  public static <V> boolean isEmpty(Collection<V> collection) {
    // Null counts as empty.
    return (collection == null || collection.size() == 0);
  }
}
