/*
 * Reply wrapper whose result list holds CardInfoBean entries, each an address with card details.
 */
package com.app.socialserver.entity;

import java.util.List;

public class ImgBean2 {
    public String Msg;
    public List<CardInfoBean> ResultData;
    public String ResultStatus;
    public int TotalCount;
}
