/*
 * Central table of server endpoints on two hosts. Some entries are complete URLs. Others are paths
 * relative to the oyUrl API root, with %s slots meant for String.format, filled in the order their
 * query names appear.
 */
package com.app.socialserver.net.api;

public class NetUtil {
    public static final  String BaseUrl2="http://app.example/XFGFWeb/";
    /**
     * These URLs are not final, so any code can reassign them at runtime; the final entries cannot
     * change.
     */
    public static String UpdateDoctorInfo="http://app.example/XFGF/WebApi1/api/XLFWyzy/UpdateDoctorInfo";
    public static  String getinfo="http://app.example/XFGF/WebApi1/api/XLFWyzy/GetPersonInfo";
    public static  String getcode="http://app.example/XFGF/WebApi1/api/Test/GetTelCode";
    public static  String zhuce="http://app.example/XFGF/WebApi1/api/XLFWyzy/Register";
    public static  String getversion="http://app.example/XFGF/WebApi1/api/XLFWyzy/UpdateVerion?procode=socialserver2&platform=android";
    public static  String upload="http://app.example/XFGF/WebApi1/api/XLFWyzy/UploadFile";
    public static  String upload2="http://app.example/XFGF/WebApi1/api/File/UploadIdCard";
    public static  String SearchDoctorQDTaskScoreRoleId="http://app.example/XFGF/WebApi1/api/PlatformWTB/SearchDoctorQDTaskScoreRoleId";
    public static final String oyUrl="http://app.example/XFGF/WebApi1/api/";
    /**
     * Because this is a compile-time constant set to false, any code it guards is fixed when the
     * app is compiled.
     */
    public static final boolean newui=false;
    public static final String fileUrl="http://app.example/XFGF/Web1/upload/";
    /**
     * Example: String.format(applogin, "123", "abc") fills DoctorNum, then PassWord; format does
     * not URL-encode, so callers must encode values themselves.
     */
    public static final String applogin="XLFWyzy/AppLogin?DoctorNum=%s&PassWord=%s";
    public static final String mobileTest="XLFWyzy/MobileTest?Mobile=%s";
    public static final String getTelCode="Test/GetTelCode?tel=%s&timestamp=%s";
    public static final String checkTelCode="XLFWyzy/CheckTelCode?mobile=%s&code=%s";
    public static final String forgetPassword="XLFWyzy/ForgetPassword?Mobile=%s&Code=%s&PassWord=%s";

    public static final String online_QD_Task ="PlatformWTB/Online_QD_Task?taskid=%s&doctorNumber=%s";


    /**
     * Root of the second host; the GrabOrder URLs below are full URLs under it.
     */
    public static final String mainoyUrl="http://orders.example/tzspcs/";

    public static  String searchOrderDoc="http://orders.example/tzspcs/api/GrabOrder/searchOrderDoc";

    public static  String searchProcessOrderByDoc="http://orders.example/tzspcs/api/GrabOrder/searchProcessOrderByDoc";

    public static String CancelGrabOrder="http://orders.example/tzspcs/api/GrabOrder/CancelGrabOrder";

}
