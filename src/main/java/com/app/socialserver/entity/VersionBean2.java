/*
 * One version entry from the update check; CustomUpdateParser uses vernum, content, apkurl and
 * force, and a force of "1" makes the update non-ignorable.
 */
package com.app.socialserver.entity;

public class VersionBean2 {
    public String apkurl;
    public String content;
    public String force;
    public int id;
    public String platform;
    public String procode;
    public Object programeName;
    public String updateStatus;
    public String vername;
    public int vernum;
}
