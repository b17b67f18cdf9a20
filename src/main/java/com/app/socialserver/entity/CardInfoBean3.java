/*
 * Reply wrapper whose result is a plain list of strings, plus a total count.
 */
package com.app.socialserver.entity;

import java.util.List;

public class CardInfoBean3 {
    public String Msg;
    public List<String> ResultData;
    public String ResultStatus;
    public int TotalCount;
}
