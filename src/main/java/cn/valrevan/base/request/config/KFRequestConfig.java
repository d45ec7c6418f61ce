/*
 * Holds the client's request addresses as static string constants, plus a page size, a region code
 * string, a log tag and one helper that builds a map-marker link. Most addresses are formed by
 * appending a path to BASE_URL. A few are written out in full on other hosts, so they do not
 * follow BASE_URL. BASE_URL and every path are literals, so each joined field is a compile-time
 * constant that the Java compiler copies into calling classes. An edit here therefore reaches only
 * callers that are recompiled with it. The class keeps no mutable state, and its single method
 * only joins strings.
 */
package cn.valrevan.base.request.config;

/**
 * All members are static, so nothing here depends on an instance being created.
 */
public class KFRequestConfig {
    /**
     * Root for most endpoints, with no trailing slash; every appended path starts with "/", so
     * BASE_URL + "/security/login.htm" yields exactly one slash between root and path.
     */
    public static final String BASE_URL = "https://app.kf12333.cn/ebao123";

    /**
     * No other constant here is built from this one. The full-page addresses near the end spell
     * out the same host literally, so changing TESTURL does not move them.
     */
    public static final String  TESTURL = "https://siwsfw.hrss.henan.gov.cn";

    public static final String AUTH_SET_PWD = BASE_URL + "/hnzw/autoRegister.htm";

    public static final String AUTH_LOGIN_ZHENGWU = BASE_URL + "/security/loginByDsf.htm";

    /**
     * The only int constant. Like the strings, it is a compile-time constant inlined at each use,
     * so a changed value needs dependent classes rebuilt.
     */
    public static final int PAGESIZE = 30;

    public static final String BIND_USER = BASE_URL + "/security/binduser.htm";

    public static final String NEWCOMERGUIDE = BASE_URL + "/guide/getguidelist.htm";

    public static final String NEWCOMERGUIDEHTML = BASE_URL + "/guide/getguidedetail.htm";

    public static final String KNOWLEDGEFILTER = BASE_URL + "/document/getdoclabeldeflist.htm";

    public static final String KNOWLEDGEHTML = BASE_URL + "/document/getdoc.htm";

    public static final String REG_FETCH_CODE = BASE_URL + "/security/smscoderequest.htm";

    public static final String REG_SET_PASSWORD = BASE_URL + "/security/registerSetPw.htm";

    public static final String QUERY_FIRST_PAGEIMGS = BASE_URL + "/firstpage/queryfirstpageimgs.htm";

    public static final String GET_COMPANY_LIST = BASE_URL + "/resource/queryzphcompany.htm";

    public static final String GET_JOB_FAIR = BASE_URL + "/resource/queryjobfair.htm";

    public static final String GET_NEARBY_JOB = BASE_URL + "/resource/queryjob.htm";

    /**
     * The value keeps the literal token "{image_id}" in its path; concatenation does not fill it,
     * so a caller must replace that token with a real id before sending the request.
     */
    public static final String IMAGE = BASE_URL + "/common/image/{image_id}.htm";

    /**
     * Same placeholder rule as IMAGE: "{image_id}" must be substituted by the caller, and only the
     * "/thumbimage/" directory differs between the two.
     */
    public static final String THUMBIMAGE = BASE_URL + "/common/thumbimage/{image_id}.htm";

    public static final String DICT = BASE_URL + "/common/dict.htm";

    public static final String GET_POSITION_LIST = BASE_URL + "/resource/queryjoblist.htm";

    public static final String GET_COMPANY_DETAIL_INFO = BASE_URL + "/resource/querycompanyinfo.htm";

    public static final String GET_JOB_POSITION_DETAIL = BASE_URL + "/resource/queryjobinfo.htm";

    public static final String REN_LIAN_KAI_GUAN = BASE_URL + "/security/realnameswitch.htm";

    public static final String REG_SUB_CODE = BASE_URL + "/security/checksmscode.htm";

    public static final String REG_ACOUNT_MSG = BASE_URL + "/security/register.htm";

    public static final String QUERY_CONDITION = BASE_URL + "/resource/querycondition.htm";

    public static final String GET_ILLNESS_KLIST = BASE_URL + "/knowledge/illnessknowledge.htm";

    /**
     * Unlike its neighbours, this address already carries a query string with tabid set, so any
     * further parameter must be appended with "&" rather than "?".
     */
    public static final String GET_DRUG_KLIST = BASE_URL + "/knowledge/drug.htm?tabid=DRUG_WEST";

    public static final String GET_HELP_CHECK_KLIST = BASE_URL + "/knowledge/checklevel.htm";

    public static final String CATALOGUELIST = BASE_URL + "/micat/search.htm";

    public static final String CATALOGUEDETIAL = BASE_URL + "/micat/detail.htm";

    public static final String JUDGE_FUNCTION_IS_CAN_USE = BASE_URL + "/security/queryserstat.htm";

    public static final String GET_PUSH_SWITCH_VALUE = BASE_URL + "/gtmessage/getswitch.htm";

    public static final String CHECK_PSD = BASE_URL + "/security/checkpwd.htm";

    public static final String MODIFY_PSD = BASE_URL + "/security/modifypswd.htm";

    public static final String COSTSTAT = BASE_URL + "/statistics/coststat.htm";

    public static final String COSTTYPERANK = BASE_URL + "/statistics/costtyperank.htm";

    public static final String PAYTYPERANK = BASE_URL + "/statistics/paytyperank.htm";

    public static final String TREATTYPERANK = BASE_URL + "/statistics/treattyperank.htm";

    public static final String QUERY_LASTSSARGSALARY = BASE_URL + "/calculator/querylastssargsalary.htm";

    public static final String EIPAYCALCULATE = BASE_URL + "/calculator/eipaycalculate.htm";

    public static final String BIREMUNERATION_CALCULATE = BASE_URL + "/calculator/biremunerationcalculate.htm";

    public static final String INJ_TREATMENT_CALCULATE = BASE_URL + "/calculator/injtreatmentcalculate.htm";

    public static final String OUTOFWORK_TREATMENTCALCULATE = BASE_URL + "/calculator/outofworktreatmentcalculate.htm";

    public static final String BIRTH_OPERATSUBCALCULATE = BASE_URL + "/calculator/birthoperatsubcalculate.htm";

    public static final String SI_BASE_INFO = BASE_URL + "/insurance/siuserdetail.htm";

    public static final String QUERY_EIACCOUNT = BASE_URL + "/insurance/queryeiaccount.htm";

    public static final String QUERY_MIACCOUNT = BASE_URL + "/insurance/querymiaccount.htm";

    public static final String QUERY_EIREMUNERATION = BASE_URL + "/insurance/queryeiremuneration.htm";

    public static final String QUERY_BIREMUNERATION = BASE_URL + "/insurance/querybiremuneration.htm";

    public static final String QUERY_BIREMUNERATIONDETAIL = BASE_URL + "/insurance/querybiremunerationdetail.htm";

    public static final String QUERY_INJURYTREATMENT = BASE_URL + "/insurance/queryinjurytreatment.htm";

    public static final String QUERY_INJURYTREATMENTDETAIL = BASE_URL + "/insurance/queryinjurytreatmentdetail.htm";

    public static final String QUERY_OUTOFWORKTREATMENT = BASE_URL + "/insurance/queryoutofworktreatment.htm";

    public static final String QUERY_BIRTHREIMBURSEMENT = BASE_URL + "/insurance/querybirthreimbursement.htm";

    public static final String QUERY_SIPAYMONTH = BASE_URL + "/insurance/querysipaymonth.htm";

    public static final String QUERY_SIPAY = BASE_URL + "/insurance/querysipay.htm";


    public static final String DELETE_MSG = BASE_URL + "/gtmessage/delmsg.htm";

    public static final String SCAN_TWO_CODE = BASE_URL + "/common/busniOperUser.htm";

    public static final String ADVICE = BASE_URL + "/personal/advice.htm";

    public static final String USERINFO = BASE_URL + "/personal/userinfo.htm";

    public static final String MYEVAL = BASE_URL + "/personal/myeval.htm";

    public static final String EVALDETAIL = BASE_URL + "/personal/evaldetail.htm";

    public static final String SAVEEVAL = BASE_URL + "/personal/saveeval.htm";

    public static final String PERSONAL_HANDLE_SI_CARD = BASE_URL + "/card/cardprogress.htm";

    public static final String UPLOADIMAGE = BASE_URL + "/common/uploadimage.htm";

    /**
     * Shares its path "/security/getrealinfo.htm" with LIVE_VALIDATE_URL, but is rooted at
     * BASE_URL, so the two resolve to different hosts and are not interchangeable.
     */
    public static final String GET_REAL_INFO = BASE_URL + "/security/getrealinfo.htm";

    public static final String TREATMENT = BASE_URL + "/treatment/treatment.htm";

    public static final String TREATDETAIL = BASE_URL + "/treatment/treatdetail.htm";

    public static final String TREATCHARGELIST = BASE_URL + "/treatment/treatchargelist.htm";

    public static final String TREATCHARGELISTDETAIL = BASE_URL + "/treatment/treatchargelistdetail.htm";

    public static final String TREATCHARGEITEMLIST = BASE_URL + "/treatment/treatchargeitemlist.htm";

    public static final String TREATCHARGEITEMDETAIL = BASE_URL + "/treatment/treatchargeitemdetail.htm";

    /**
     * The sign-info and signature paths under "/securityCard/" exist in several separate variants,
     * each its own constant; changing one does not alter the others.
     */
    public static final String QUERY_SIGN_INFO = BASE_URL + "/securityCard/getSignInfo.htm";

    public static final String CHANGE_USER_NAME = BASE_URL + "/security/modifyusername.htm";

    public static final String CHANGE_PHONE = BASE_URL + "/security/resetphoneno.htm";

    public static final String ZS_LIST = BASE_URL + "/document/queryfirstpagedocs.htm";

    public static final String ZS_TYPE_LIST = BASE_URL + "/document/querydocsbylabel.htm";

    public static final String PAY_SUCCESS_CALL_BACK = BASE_URL + "/einsurance/clientpayresp.htm";

    public static final String GET_GOODS_INFO_TO_PAY = BASE_URL + "/einsurance/clientpay.htm";

    public static final String QUERY_NO_PAY_NOTE_NUM = BASE_URL + "/einsurance/qnopaynotenum.htm";

    public static final String QUERY_PAY_BASIC_INFO = BASE_URL + "/einsurance/qpaynotebasicmoney.htm";

    public static final String QUERY_PAY_MONTH_LIST = BASE_URL + "/einsurance/qmonths.htm";

    public static final String JUDGE_OLD_CAN_PAY = BASE_URL + "/einsurance/judgepay.htm";

    public static final String QUERY_PAY_RECODE_LIST = BASE_URL + "/einsurance/qpaynoterecords.htm";

    public static final String QUERY_PAY_NOTE_DETAIL = BASE_URL + "/einsurance/qpaynotedetail.htm";

    public static final String NEW_ADD_PAY_APPLY_NOTE = BASE_URL + "/einsurance/addpaynote.htm";

    public static final String CANCEL_PAY_NOTE = BASE_URL + "/einsurance/cancelpaynote.htm";

    public static final String ADD_CLIENT_ID = BASE_URL + "/gtmessage/prelogin.htm";

    public static final String QUERY_INDUSTRY_TABLE = BASE_URL + "/resource/queryindustrytable.htm";

    public static final String QUERY_JOB_TABLE = BASE_URL + "/resource/queryjobtable.htm";

    public static final String QUERY_SALARY_TABLE = BASE_URL + "/resource/querysalarytable.htm";

    public static final String QUERY_CITY_TABLE = BASE_URL + "/resource/querycitytable.htm";

    public static final String QUERY_HANDLE = BASE_URL + "/assistant/queryhandle.htm";

    public static final String FIND_HOSPITAL = BASE_URL + "/assistant/queryhosp.htm";

    public static final String FIND_DRUGSTORE = BASE_URL + "/assistant/querypharm.htm";

    public static final String HOSPITAL_DETAIL = BASE_URL + "/assistant/hospdetail.htm";

    public static final String HOSPITAL_COMMENT = BASE_URL + "/assistant/hospeval.htm";

    public static final String GET_USERINFO_BY_SERIAL_ID = BASE_URL + "/security/queryrealnameinfo.htm";

    public static final String BIND_BANK_CARD = BASE_URL + "/security/realnameauth.htm";

    public static final String CCB_BANK_REQUEST_URL = BASE_URL + "/security/getCCBUrl.htm";

    public static final String REAL_INFO_AUTH_TREATY = BASE_URL + "/security/getrealag.htm";

    public static final String REAL_AUTH_OF_FACE_LIVE_CONFIG = BASE_URL + "/security/queryrnconf.htm";

    public static final String REAL_AUTH_OF_FACE_LIVE = BASE_URL + "/security/realname.htm";

    /**
     * Written in full with its own host and an explicit port instead of being derived from
     * BASE_URL, so edits to BASE_URL leave this address unchanged.
     */
    public static final String LIVE_VALIDATE_URL = "http://rz.kfsbj.cn:8081/security/getrealinfo.htm";

    public static final String TAIPINGYANG_AUTH = BASE_URL + "/security/realnametaibao.htm";//太平洋保险验证

    public static final String SWITCH_STAFF_TYPE = BASE_URL + "/security/updatecategory.htm";

    public static final String YIN_HANG_SI_YAO_SU = BASE_URL + "/security/realnameauthbank.htm";

    public static final String REG_LOGIN = BASE_URL + "/security/login.htm";

    public static final String REG_LOGOUT = BASE_URL + "/security/logout.htm";

    /**
     * The "New" save and fetch paths sit beside the older getSignInfo and saveSignature constants
     * rather than replacing them, so callers choose one variant or the other explicitly.
     */
    public static final String SAVESIGNATURENEW = BASE_URL + "/securityCard/saveSignatureNew.htm";

    public static final String GETSIGNINFONEW = BASE_URL + "/securityCard/getSignInfoNew.htm";

    public static final String UPDATE_CID_CODE = BASE_URL + "/security/upDateCid.htm";

    public static final String CHECK_VERIFY_CODE_IMG = BASE_URL + "/security/checkcaptcha.htm";

    public static final String GET_VERIFY_CODE_IMG = BASE_URL + "/security/gencaptcha.htm";

    public static final String PUSH_MSG_RECEIPT = BASE_URL + "/gtmessage/savereceiptmessage.htm";

    public static final String PULL_MSG_FROM_SERVER = BASE_URL + "/gtmessage/getmessages.htm";

    public static final String UPDATE_MSG_READ_FLAG = BASE_URL + "/gtmessage/updatereadflag.htm";

    public static final String SET_PUSH_SWITCH_ISVALID = BASE_URL + "/gtmessage/msgswitch.htm";

    public static final String QUERY_SICARD_STATE = BASE_URL + "/card/cardstatus.htm";

    public static final String REMOVE_IDENTIFY_CARD = BASE_URL + "/security/unbinduser.htm";

    public static final String QUERY_IS_BIND_SOCIAL_CARD = BASE_URL + "/security/querybindstate.htm";

    public static final String QUERY_ELECTRONIC_SOCIAL_CARD_SIGN = BASE_URL + "/securityCard/getSignature.htm";

    public static final String UNBIND_USER_BY_ID_NO = BASE_URL + "/security/unbinduserbyidno.htm";

    /**
     * The constants in this group all sit under the "/resident/" directory. Several pair a
     * whole-record query with a "byyear" query.
     */
    public static final String TC_BASE_INFO = BASE_URL + "/resident/getendowinfoperson.htm";

    public static final String TC_OLD_ACCOUNT = BASE_URL + "/resident/getendowaccountperson.htm";

    public static final String TC_OLD_ACCOUNT_BY_YEAR = BASE_URL + "/resident/getendowannuitypersonbyyear.htm";

    /**
     * The last path segment matches QUERY_EIREMUNERATION, but the directory is "/resident/" rather
     * than "/insurance/". Swapping the two constants would silently hit the other endpoint.
     */
    public static final String TC_OLD_TREATMENT = BASE_URL + "/resident/queryeiremuneration.htm";

    public static final String TC_OLD_TREATMENT_BY_YEAR = BASE_URL + "/resident/queryeiremunerationbyyear.htm";

    public static final String TC_PAYMENT = BASE_URL + "/resident/getendowpayperson.htm";

    public static final String TC_PAYMENT_DETAIL = BASE_URL + "/resident/getendowpaypersonbyyear.htm";

    public static final String TC_SIPAY_STANDARD = BASE_URL + "/resident/getendowpaystandardperson.htm";

    public static final String RESET_PASSWORD_FORGET = BASE_URL + "/security/resetpswdforget.htm";

    public static final String QUERY_INJURYREIMBURSEMENT = BASE_URL + "/insurance/queryinjuryreimbursement.htm";

    public static final String QUERY_SIGN_RE_SIGN = BASE_URL + "/securityCard/saveSignature.htm";

    public static final String SAVE_BSQUICK_INJURYREC = BASE_URL + "/assistant/savebsquickinjuryrec.htm";  //添加一实名工伤备案

    public static final String GET_WORKHURT_BACKUPS_LIST = BASE_URL + "/assistant/queryinjuryrecord.htm";   //查询快捷工伤列表备案

    public static final String WORKHURT_BACKUPS_DETAIL = BASE_URL + "/assistant/queryinjuryrecorddetail.htm"; //工伤备案详情

    /**
     * Ends in ".html" rather than the ".htm" used by the request endpoints above.
     */
    public static final String TAGET_SHARE_URL = BASE_URL + "/apk/download.html";

    /**
     * A plain code string, not an address. It is kept as a String, so it is passed on as text
     * exactly as written.
     */
    public static final String REGN_ID = "410200";

    public static final String QUERY_INJURYPAY = BASE_URL + "/insurance/queryinjurypay.htm";

    /**
     * This constant and the three after it share a root that differs from BASE_URL and is repeated
     * literally in each. Moving that service means editing all four strings, and their paths carry
     * no ".htm" suffix.
     */
    public static final String TXGL_REST_VERIFY = "https://app.kf12333.cn/ebaokfapi/txgl_rest/verify";

    public static final String CARD_LIST = "https://app.kf12333.cn/ebaokfapi/txgl_rest/getByCardList";
    public static final String RECORDDETAIL= "https://app.kf12333.cn/ebaokfapi/txgl_rest/getByCard";
    /**
     * The value ends in "/ins"; the "getByCardList" path is held by CARD_LIST, so go by the value,
     * not the name, when choosing between them.
     */
    public static final String GETBYCARDLIST = "https://app.kf12333.cn/ebaokfapi/txgl_rest/ins";
    public static final String ADDZXSYJFW = BASE_URL + "/zcsyjfw/addZxsyjfw.htm";  //保存咨询受理记录
    public static final String CHECKZXSYJFW = BASE_URL + "/zcsyjfw/checkZxsyjfw.htm";  //受理记录列表查询


    /**
     * The entries from here to PUBLICLOANBATCH all sit under the "/employment/" directory of
     * BASE_URL.
     */
    public static final String EMPLOYASSIATANCEQUERY=BASE_URL+ "/employment/assistancequery.htm";    //帮扶受理列表
    public static final String EMPLOYREGISTERQUERY= BASE_URL+"/employment/registerquery.htm";         //就业登记列表
    public static final String PERSONALLOANQUERY=BASE_URL+"/employment/personalpettyloan.htm";       //小额贷款列表
    public static final String FILEAGENCYQUERY=BASE_URL+"/employment/fileagentquery.htm";             //档案查询列表
    public static final String TRAINTESTQUERY=BASE_URL+"/employment/trainingtest.htm";                //培训鉴定列表
    public static final String PUBLICJOBQUERY=BASE_URL+"/employment/publicwelfarepostquery.htm";      //公益性岗位列表
    public static final String PUBLICLOANQUERY=BASE_URL+"/employment/getloanlist.htm";                  //公益性列表
    public static final String PUBLICLOANBATCH=BASE_URL+"/employment/getloanbatchmap.htm";  //发放批次
    /**
     * Not an address; it is a fixed tag string. The "public final static" modifier order means the
     * same as "public static final" used elsewhere.
     */
    public final static String LOGGER_TAG = "logger";


    /**
     * The full-page addresses from here on mix two roots: most are spelled out on a separate host,
     * while four are built from BASE_URL under "/dist/". Only the latter follow BASE_URL edits.
     */
    public static final String KF_RYJBXX = "https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/personInfo.html";
    public static final String KF_TXRYTZ_MX = "https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/yanglaoAdjust.html";
    public static final String KF_TXRYYLJ_XX = "https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/yanglaojin.html";
    public static final String KF_TXRYBT_XX = "https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/yanglaoRetreat.html";
    public static final String KF_YRCBXX = "https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/personInsurance.html";
    public static final String KF_YLBXDYBF_XX = "https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/yanglaoPay.html";
    public static final String KF_YLBXZH_XX = "https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/yanglaozhanghu.html";
    public static final String KF_SYDYFFXX_CX = "https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/UnemploymentPay.html";
    /**
     * This entry and the next three are derived from BASE_URL. Unlike the surrounding literals,
     * they move whenever BASE_URL changes.
     */
    public static final String KF_GSRDSQJL_CX = BASE_URL + "/dist/injury-cognizance-record.html";
    public static final String KF_JDJLZS_CX = BASE_URL + "/dist/injury-appraisal-search.html";
    public static final String KF_GSJDSQJL_CX = BASE_URL + "/dist/injury-appraisal-record.html";
    public static final String KF_GSRDJDS_CX = BASE_URL + "/dist/injury-cognizance-search.html";
    /**
     * This entry and the next return to the separately spelled host, so they must be edited by
     * hand if that host changes.
     */
    public static final String KF_CJFMX_QJ = "https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/qianfeijiaofeichaxunmx.html";
    public static final String KF_CJFMX_SJ = "https://siwsfw.hrss.henan.gov.cn/html/view/viewscommon/view/jiaofeichaxunmx.html";

    /**
     * Private, so it is only reachable through getBaiDuMarkerUrl. Because it already ends with a
     * query parameter, the helper starts each added parameter with "&".
     */
    private static final String BAI_DU_MARKER_URL ="http://api.map.baidu.com/marker?output=html";

    /**
     * Joins the fixed prefix with location, title and content in that order, latitude before
     * longitude with a comma between. For example, latitude "34.7", longitude "114.3", title "A"
     * and content "B" yield the prefix followed by "&location=34.7,114.3&title=A&content=B".
     * Arguments are inserted exactly as passed, with no encoding added by this method. Under Java
     * string concatenation, a null argument becomes the text "null" in the result.
     */
    public static String getBaiDuMarkerUrl(String latitude,String longitude,String title,String content){
        return BAI_DU_MARKER_URL+"&location="+latitude + "," + longitude + "&title=" + title + "&content=" + content;
    }

}
