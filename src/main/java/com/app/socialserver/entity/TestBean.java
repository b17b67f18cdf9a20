/*
 * Mirrors a person-record reply close to InfoBean, but with different key names such as DoctorNum,
 * Name and Major, and with many more fields typed Object. Each record nests two file lists whose
 * entries are nearly identical.
 */
package com.app.socialserver.entity;

import java.util.List;

public class TestBean {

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
         * The keys differ from InfoBean's, with DoctorNum rather than DoctorNumber and Name rather
         * than DoctorName, so the two types do not read the same keys.
         */
        public String DoctorNum;
        public String PinYin;
        public String Sex;
        public String Name;
        public String Major;
        public String WorkExp;
        public String Education;
        public String Introduce;
        public String BankNum;
        public String BankName;
        public String Certificate;
        public String IdCardFile;
        public String CertificateFile;
        public String Status;
        /**
         * Object fields take whatever JSON shape arrives, so check the runtime type before
         * casting.
         */
        public Object ExamineReason;
        public Object DoctorType;
        public String Key1;
        public String Key2;
        public String Key3;
        public String Key4;
        public Object Recommend;
        public Object CallConsulation;
        public Object CallConsulationPrice;
        public Object VideoConsulation;
        public Object VideoConsulationPrice;
        public Object FaceConsulation;
        public Object FaceConsulationPrice;
        public Object Code;
        /**
         * The money and score totals are doubles and read 0.0 when the key is absent.
         */
        public double HistoryMoney;
        public double CurrMoney;
        public double HistoryScore;
        public double CurrScore;
        public Object IsSubject;
        public Object IsCourse;
        public Object sort;
        public Object CompletionClassHour;
        /**
         * InquiryNum is the only int in the record, so it reads 0 rather than null when absent.
         */
        public int InquiryNum;
        public Object SubjectName;
        public Object Voice;
        public String IdCard;
        public String LearnExp;
        public String Mobile;
        public Object Password;
        public Object IsForbidden;
        public Object WorkArea;
        public Object createtime;
        public Object photourl;
        public Object motto;
        /**
         * Both lists stay null when the reply omits them.
         */
        public List<IdCardListBean> IdCardList;
        public List<FileInfoListBean> FileInfoList;
        public Object DoctorLv;
        public Object FromOther;
        public String FromType;
        public Object IsShow;
        public Object LearnTime;
        public String WorkAddress;

        /**
         * Differs from FileInfoListBean only in typing Remarks as Object instead of String.
         */
        public static class IdCardListBean {

            public String FileId;
            public int ID;
            public String FileName;
            public String FilePath;
            public Object Remarks;
            public int delete;
        }

        public static class FileInfoListBean {

            public String FileId;
            public int ID;
            public String FileName;
            public String FilePath;
            public String Remarks;
            public int delete;
        }
    }
}
