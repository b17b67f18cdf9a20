/*
 * Names an image file and its path, both supplied through the constructor.
 */
package com.app.socialserver.entity;

public class IdCardBean {
    // 图片名称
    public String FileName;
    // 图片地址
    public String FilePath;
    public String ID = "0";

    public IdCardBean(String fileName, String filePath) {
        FileName = fileName;
        FilePath = filePath;
    }
}
