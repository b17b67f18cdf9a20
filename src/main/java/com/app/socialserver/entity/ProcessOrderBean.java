/*
 * Mirrors a reply with lower-case envelope keys, a count and a list of records that tie a doctor
 * number and name to a state.
 */
package com.app.socialserver.entity;

import java.util.List;

public class ProcessOrderBean {

    public String resultStatus;
    public String msg;
    public int count;
    public List<ResultData> resultData;

    public static class ResultData {

        public int ID;
        public String SchoolCode;
        public String DoctorNumber;
        public String Type;
        public String Grab_ID;
        public String State;
        public String DoctorName;
    }
}
