/*
 * Mirrors a reply that lists person records under capitalized keys, where each field name must
 * match its JSON key exactly. Each record nests two lists of file entries whose fields nearly
 * match.
 */
package com.app.socialserver.entity;

import java.util.List;

public class InfoBean {

    /**
     * Msg : 执行成功
     * ResultStatus : 100
     * TotalCount : 1
     */

    public String Msg;
    public String ResultStatus;
    /**
     * As an int, this reads 0 rather than null when the key is absent.
     */
    public int TotalCount;
    public List<ResultDataBean> ResultData;

    public static class ResultDataBean {

        public String DoctorNumber;
        public String PinYin;
        public String Sex;
        public String DoctorName;
        public String DoctorLevel;
        public String Speciality;
        public String WorkExp;
        public String Education;
        public String Introduce;
        public String BankNum;
        public String BankName;
        public String Certificate;
        public String IdCardFile;
        public String CertificateFile;
        public String Status;
        public String ExamineReason;
        public String DoctorType;
        public String Key1;
        public String Key2;
        public String Key3;
        public String Key4;
        /**
         * The consultation flags and prices are typed int or double, so an absent key reads as
         * zero rather than null.
         */
        public int CallConsulation;
        public double CallConsulationPrice;
        public int VideoConsulation;
        /**
         * Fields typed Object take whatever shape the JSON value has, so callers must check the
         * runtime type before casting.
         */
        public Object VideoConsulationPrice;
        public int FaceConsulation;
        public Object FaceConsulationPrice;
        public Object Code;
        public double HistoryMoney;
        public double CurrMoney;
        public double HistoryScore;
        public double CurrScore;
        public String IsSubject;
        public String IsCourse;
        public int sort;
        public String CompletionClassHour;
        public int InquiryNum;
        public String SubjectName;
        public Object Voice;
        public Object Password;
        public Object LearnTime;
        public String Mobile;
        /**
         * A missing key leaves this false.
         */
        public boolean busyState;
        public Object createtime;
        public String FromType;
        public String WorkAddress;
        public String IdCard;
        public String LearnExp;
        public String FromOther;
        public String WorkArea;
        public Object Type;
        public Object motto;
        public Object Recommend;
        public Object photourl;
        /**
         * Both lists stay null when the reply omits them, so check them before iterating.
         */
        public List<IdCardListBean> IdCardList;
        public List<FileInfoListBean> FileInfoList;
        public String IsShow;
        public String IsForbidden;


        /**
         * Entries of IdCardList; the keys match FileInfoListBean, except that FileName there is
         * typed Object.
         */
        public static class IdCardListBean {

            public String FileId;
            public int ID;
            public String FileName;
            public String FilePath;
            public String Remarks;
            public int delete;
        }

        /**
         * Entries of FileInfoList; FileName is typed Object, so it may hold a value that is not a
         * string.
         */
        public static class FileInfoListBean {

            public int ID;
            public String FileId;
            public Object FileName;
            public String FilePath;
            public String Remarks;
            public int delete;
        }
    }
}
