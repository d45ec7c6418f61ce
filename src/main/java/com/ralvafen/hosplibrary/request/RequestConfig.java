/*
 * Holds the server base URL, API path fragments, the request timeout, cookie-trigger keys and
 * integer request tags. Every path starts with "/" and has no host, and BASE_URL ends without a
 * slash, so the two concatenate directly. Most fields are non-final statics. Reassigning one, as
 * setBaseUrl does, changes it for every later reader in the process without any synchronization.
 */
package com.ralvafen.hosplibrary.request;

/**
 * 网络请求配置
 */
public class RequestConfig {
    /**
     * Non-final, so a later setBaseUrl call replaces it for all requests built afterwards.
     */
    public static String BASE_URL = "https://api.example:10443/palmhosp-api";
    // 配置HIP请求的版本号
    public static String HosptilRequestVersion = "1.0";
    // 请求超时时间
    public static final int TIMEOUT = 60000;
    /**
     * Compared against keys[0] in ByteArrayRequest.parseNetworkResponse; a request keyed with
     * either value stores the response's Set-Cookie.
     */
    public static final String LOGIN_TAG = "Login";
    public static final String SEND_SMS_CODE = "SendSmsCode";

    // 配置HIP请求Url
    public static String SEND_SMS_VERIFYCODE = "/security/smscoderequest";
    public static String CHECK_SMS_VERIFYCODE = "/security/checksmscode";
    /**
     * Contains a literal {id} placeholder, so the path is usable only after that token is replaced
     * with an image id.
     */
    public static String IMAGE = "/common/image/{id}.jsn";
    public static String THUMBIMAGE = "/common/thumbimage/{id}.jsn";
    public static String PRESCRIPITON_PAY = "/prescription/oupPay";
    public static String UNPAY_RETURN = "/prescription/unpPayreturn";

    public static String GET_HOSP_PAYTYPE = "/hospital/getHospPayType";
    public static String SYNALLDATA_URL = "/data/synAllData";
    public static String RECORDDETAIL_URL = "/regorder/queryRecordInfoByOrderId";
    public static String QUERY_HOSPITAL_LIST_URL = "/hospital/queryHospitalList";
    public static String QUERY_DEPT_LIST_URL = "/hospital/queryDeptList";
    public static String SCHEDULE_LIST = "/hospital/queryScheduleByDept";
    public static String SCHEDULE_LIST_DATE = "/hospital/queryScheduleBySpecDay";
    public static String SUBMIT_ORDER_URL = "/regorder/doOrderSubmit";
    public static String CANCEL_ORDER_URL = "/regorder/cancleOrder";
    public static String PAY_URL = "/regorder/pay";
    public static String PAY_RETURN_URL = "/regorder/payreturn";
    public static String QUERY_DICTLIST = "/regtorder/queryDictList";
    public static String QUERY_MAX_DAY = "/hospital/queryMaxDys";
    public static String QUERY_MEDICAL_MEMBER = "/regorder/queryMedicalMember";
    public static String QUERY_RECORDLIST_URL = "/regorder/queryRecordList";

    //查询医生信息
    public static String DOCTOR_HOME_PAGE = "/hospital/queryScheduleByDoctorPage";

    //查询医院就诊记录
    public static String HOSPITAL_RECORD = "/archives/queryArchivesList";

    /**
     * 住院服务平台
     */
    public static String IN_HOSP_DAYLIST = "/hospitalInfo/getHospitalDetail.htm";
    public static String IN_HOSP_DAYTYPES = "/inhospital/daytypes";
    public static String IN_HOSP_DAYTYPE_DETAIL = "/inhospital/daytypedtl";
    public static String IN_HOSP_EXAMDETAIL = "/inhospital/examdtl";
    public static String IN_HOSP_TEST_DETAIL = "/inhospital/testdtl";


    /**
     * 门诊处方详情
     */
    public static String Ready_TO_Pay = "/prescription/getOupReadyToPay";


    //首页
    public static String HOSP_INDEX = "/hospital/queryPageHospitalInfo";
    //治疗方案
    public static String TREATMENT_DETAIL = "/prescription/queryPrescriptionInfo";
    //检查、检验报告 - 列表
    public static String QUERY_Exam_LIST = "/hospitalInfo/getHospitalInspection.htm";
    public static String QUERY_Test_LIST = "/hospitalInfo/getTestsReportList.htm";
    //检查、检验报告 - 详情
    public static String QUERY_Exam_Detail = "/prescription/examdtl";
    public static String QUERY_Test_Detail = "/prescription/testdtl";
    //处方详情
    public static String PRESCRIPTION_DETAIL = "/prescription/queryPrescriptionInfo";
    //检查检验单详情
    public static String INPSECT_DETAIL = "/prescription/queryInspectInfo";
    //门诊缴费处方列表
    public static String QUERY_PRESCRIPTION_LIST = "/prescription/oupPayedList";
    //出院病历首页
    public static String IN_HOSP_RECORD = "/hospitalInfo/getHospitalInfo.htm";
    //住院天数查询列表
    public static String IN_HOSP_DayForDay_DETAIL = "/hospitalInfo/getHospitalDetailList.htm?";
    //住院天数花费查询接口
    public static String IN_HOSP_DETAIL = "/hospitalInfo/getHospitalDigest.htm";
    //住院检查报告单
    public static String IN_HOSP_EXAMLIST = "/hospitalInfo/getZyExamineReportList.htm";
    //住院检验报告单
    public static String IN_HOSP_TESTLIST = "/hospitalInfo/getZyTestsReportList.htm";
    //查询住院天数列表
    public static String IN_HOSP_INFO = "/hospitalInfo/getHospitalInfo.htm";



    //存放当前用户的信息
    public static String sCookie = "";
    /**
     * Plain assignment with no null check or slash normalization, so the value must also have no
     * trailing slash to join cleanly with the paths above.
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }

    /**
     * Six distinct consecutive tags from 2000001 to 2000006, usable as the tag given to
     * RequestCallBack.requestSuccess to tell requests apart.
     */
    public static final int TAG_SENDSMSCODE = 2000001;
    public static final int TAG_CHECKSMSCODE = 2000002;
    public static final int TAG_SUBMITORDER = 2000003;
    public static final int TAG_CANCELORDER = 2000004;
    public static final int TAG_PAYORDER = 2000005;
    public static final int TAG_PAYRETURN = 2000006;
    /*******************
     * 不需要提示框的无参Post请求
     ****************/
    public static final int POST_NOLOADING = 8888;
    /**
     * Its value differs from 8888 and from the 2000001-range tags, so it cannot be confused with
     * them when compared.
     */
    public static final int POST_NOTACTION = 1000001;
}
