/*
 * Envelope for the update-check reply; CustomUpdateParser reads only the first entry of
 * ResultData.
 */
package com.app.socialserver.entity;

import java.util.List;

//app版本信息
public class VersionBean {
    public String Msg;
    public List<VersionBean2> ResultData;
    public String ResultStatus;
    public int TotalCount;
}
