/*
 * Mirrors a reply whose result list holds fee amounts as doubles, plus one free-text string.
 */
package com.app.socialserver.entity;

import java.util.List;

public class Task11Bean {

    /**
     * Msg : 执行成功
     * ResultStatus : 100
     * TotalCount : 1
     */

    public String Msg;
    public String ResultStatus;
    public int TotalCount;
    public List<ResultDataBean> ResultData;

    public static class ResultDataBean {
        /**
         * FixedScore : 666.00
         * ServiceFee : 666.00
         * TrafficFee : 0.00
         * Extra : 666666
         */

        public double FixedScore;
        public double ServiceFee;
        public double TrafficFee;
        public String Extra;
    }
}
