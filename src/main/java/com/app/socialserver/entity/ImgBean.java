/*
 * Reply wrapper carrying a list of strings as its result, plus a total count.
 */
package com.app.socialserver.entity;

import java.util.List;

public class ImgBean {
    public String Msg;
    public List<String> ResultData;
    public String ResultStatus;
    public int TotalCount;
}
