/*
 * Mirrors a reply with lower-case envelope keys whose result is a single record object, not a
 * list. Most record fields are strings even where they look numeric, so callers must parse amounts
 * and counts themselves.
 */
package com.app.socialserver.entity;

public class ListBean {

    public String resultStatus;
    public String msg;
    /**
     * This is a single object, so a reply carrying an array under this key would not fit this
     * type.
     */
    public ResultData resultData;
    /**
     * Stays 0 when the reply lacks the key.
     */
    public int count;

    public static class ResultData {

        public int ID;
        public String DoctorNumber;
        public String PinYin;
        public String SubjectName;
        public String Sex;
        public String DoctorName;
        public String DoctorLevel;
        public String Speciality;
        public String WorkExp;
        public String Education;
        public String Introduce;
        public String BankNum;
        public String BankName;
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
         * Consultation flags and prices are strings here, unlike InfoBean's int and double fields,
         * so a value like "12.50" must be parsed before any arithmetic.
         */
        public String CallConsulation;
        public String CallConsulationPrice;
        public String VideoConsulation;
        public String VideoConsulationPrice;
        public String FaceConsulation;
        public String FaceConsulationPrice;
        public String HistoryMoney;
        public String CurrMoney;
        public String HistoryScore;
        public String CurrScore;
        public String IsCourse;
        /**
         * Sort is capitalized here while InfoBean uses lower-case sort, so the two types read
         * different keys.
         */
        public String Sort;
        public String CompletionClassHour;
        public String WorkPlace;
        public String Occupation;
        public String LearnTime;
        public String WorkTime;
        public String BindSchool;
        public String BindSchoolCode;
        /**
         * IsUse, VedioNum, CallNum and IsRandom are ints and read 0 when missing, unlike the
         * string fields around them.
         */
        public int IsUse;
        public int VedioNum;
        public int CallNum;
        public String OrderOption;
        public String OrderLock;
        public String FromType;
        public int IsRandom;
        public String SchoolCodePermission;
        public String Mobile;
        public String PhotoUrl;
        public String HospitalCode;
        public String HospitalName;
        public String WorkAddress;
        public String Password;
        public String IsForbidden;
        public String IdCard;
        public String LearnExp;
        public String FromOther;
        public String IsSubjectName;
        public String IsShow;
        public String Creater;
        public String CreateTime;
        public String Modifier;
        public String ModifiedTime;
        public String Voice;
        public String TestMark;
        public String DeviceCode;
    }
}
