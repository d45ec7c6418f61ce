/*
 * Builds the RequestParams bodies for the user operations. Each static method creates a new
 * RequestParams, puts its arguments under fixed key strings, returns it, and keeps no state
 * between calls. The results go to the matching UserManager or User method, for example
 * getLoginParams into login. The key strings are the names the request carries, so renaming one
 * changes what is sent even though Java callers still compile. Values are put exactly as given,
 * with no checks or trimming here.
 */
package cn.valrevan.base.user;

import com.jl.request.RequestParams;

/**
 * 根据各参数生成RequestParams
 */
public class UserParamsHelper {
    /**
     * 检测手机号是否已注册接口参数 , 发送验证码参数
     *
     * @param phone_no 手机号码
     * @param type     业务类型
     */

    public static RequestParams getSendSmsCodeParams(String phone_no,
                                                     String type) {

        // A fresh RequestParams on each call means the caller owns the result and can add keys
        // without touching any other request.
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone_no", phone_no);
        requestParams.put("type", type);
        return requestParams;
    }

    /**
     * 验证发送短信验证码参数
     *
     * @param phone_no    手机号码
     * @param verify_code 验证码
     * @param type        业务类型
     */

    public static RequestParams getValSmsParams(String phone_no,
                                                String verify_code, String type) {
        // Reuses the phone_no and type keys of getSendSmsCodeParams and adds verify_code. Given
        // the same phone and type, the send and validate steps therefore build matching bodies.
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone_no", phone_no);
        requestParams.put("verify_code", verify_code);
        requestParams.put("type", type);
        return requestParams;
    }

    /**
     * 注册参数
     */
    public static RequestParams getRegisterParams(String phone_no,
                                                  String password) {
        // Yields exactly the same two keys as getResetPsdParams. Only the User method that
        // receives the body distinguishes register from reset.
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone_no", phone_no);
        requestParams.put("password", password);
        return requestParams;
    }

    /**
     * 绑卡参数
     */
    public static RequestParams getBingCardParams(String userId,
                                                  String bankCode, String phone, String cardName, String cardNo) {
        // Unlike most builders here, this one uses camelCase keys such as userId, bankCode and
        // cardNo, and puts the phone argument under phone rather than phone_no.
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("bankCode", bankCode);
        requestParams.put("phone", phone);
        requestParams.put("cardName", cardName);
        requestParams.put("cardNo", cardNo);
        return requestParams;
    }

    /**
     * 绑定身份证参数
     *
     * @param real_name 姓名
     * @param id_no     证件号
     * @param type      业务类型
     */
    public static RequestParams getBindIdCardParams(String real_name,
                                                    String id_no, String type) {
        // Keys here are snake_case (real_name, id_no), unlike the camelCase realName and idNo used
        // by getRealAuthByLiveFaceParams.
        RequestParams requestParams = new RequestParams();
        requestParams.put("real_name", real_name);
        requestParams.put("id_no", id_no);
        requestParams.put("type", type);
        return requestParams;
    }

    /**
     * 解绑身份证参数
     *
     * @param password 登录密码
     */
    public static RequestParams getUnBindIdCardParams(String password) {
        // Only the login password is sent; this body carries no identity of what is being unbound.
        RequestParams requestParams = new RequestParams();
        requestParams.put("password", password);
        return requestParams;
    }

    /**
     * 修改登录密码参数
     */
    public static RequestParams getModifyPsdParams(String old_password,
                                                   String new_password) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("old_password", old_password);
        requestParams.put("new_password", new_password);
        return requestParams;
    }

    /**
     * 修改用户名(昵称)
     */
    public static RequestParams getModifyUserNameParams(String user_name) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_name", user_name);
        return requestParams;
    }

    /**
     * 重置登录密码参数
     *
     * @param phone_no 手机号
     * @param password 登录密码
     */
    public static RequestParams getResetPsdParams(String phone_no,
                                                  String password) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone_no", phone_no);
        requestParams.put("password", password);
        return requestParams;
    }

    /**
     * 密码登录
     *
     * @param phone_no  手机号码
     * @param password  密码
     * @param cid       推送注册码
     * @param logintype 登录类型
     */
    public static RequestParams getLoginParams(String phone_no,
                                               String password, String cid, String logintype) {
        // For example, getLoginParams(p, w, c, t) yields phone_no=p, password=w, cid=c and
        // logintype=t. The cid key is also the one set by updateUserCid.
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone_no", phone_no);
        requestParams.put("password", password);
        requestParams.put("cid", cid);
        requestParams.put("logintype", logintype);
        return requestParams;
    }

    /**
     * 修改手机号校验验证码
     *
     * @param userId       用户编号
     * @param new_phone_no 新手机号
     * @param old_phone_no 原手机号
     * @param verify_code  验证码
     * @param password     登录密码
     */
    public static RequestParams getChangePhoneAboutValidateSMScodeParams(
            String userId, String old_phone_no, String new_phone_no,
            String verify_code, String password) {
        // Callers must follow the signature order, which puts old_phone_no before new_phone_no,
        // not the order of the @param list above; otherwise the two phone numbers are swapped in
        // the body.
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("old_phone_no", old_phone_no);
        requestParams.put("password", password);
        requestParams.put("new_phone_no", new_phone_no);
        requestParams.put("verify_code", verify_code);
        return requestParams;
    }


    /**
     * 修改手机号检验原密码
     *
     * @param password 登录密码
     */
    public static RequestParams getChangePhoneBeforeValidatePsdParams(
            String password) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("password", password);
        return requestParams;
    }
    /**
     *意见反馈
     * @param phone_model 手机型号
     * @param phone_screen 屏幕分辨率
     * @param phone_sys_ver 系统版本
     * @param phone_os_type_id 手机系统类型
     * @param app_ver app版本
     * @param content 内容
     */
    public static RequestParams getAdviseParams(String content,
                                                String app_ver,
                                                String phone_model,
                                                String phone_screen,
                                                String phone_sys_ver ,
                                                String phone_os_type_id) {
        // Arguments arrive as content, app_ver, phone_model, phone_screen, phone_sys_ver and
        // phone_os_type_id, which differs from the @param order above. Each value goes under the
        // key of the same name.
        RequestParams requestParams = new RequestParams();
        requestParams.put("content", content);
        requestParams.put("app_ver", app_ver);
        requestParams.put("phone_model", phone_model);
        requestParams.put("phone_screen", phone_screen);
        requestParams.put("phone_sys_ver", phone_sys_ver);
        requestParams.put("phone_os_type_id", phone_os_type_id);
        return requestParams;
    }

    public static RequestParams getScanTwoCodeParams(String tmUserId,
                                                String busiOperUserCode,
                                                String scanTime,
                                                String pMiId) {
        // Keys copy the parameter names exactly, including the mixed-case pMiId.
        RequestParams requestParams = new RequestParams();
        requestParams.put("tmUserId", tmUserId);
        requestParams.put("busiOperUserCode", busiOperUserCode);
        requestParams.put("scanTime", scanTime);
        requestParams.put("pMiId", pMiId);
        return requestParams;
    }

    public static RequestParams getCheckVerifyCodeImagParams(String verify_code) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("verify_code", verify_code);
        return requestParams;
    }

    public static RequestParams getSwitchStaffTypeParams(String type,String pmid) {
        // The key here is the lowercase pmid, which is a different key from pMiId in
        // getScanTwoCodeParams.
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", type);
        requestParams.put("pmid", pmid);
        return requestParams;
    }

    /**
     * 解绑身份证
     */
    public static RequestParams getUnBindUserByIdNoParams(String username,String id_no) {
        // Produces the same username and id_no keys as getCompareRealInfoWithBindInfoParams. The
        // two bodies differ only in the User method they are passed to.
        RequestParams requestParams = new RequestParams();
        requestParams.put("username", username);
        requestParams.put("id_no", id_no);
        return requestParams;
    }

    /**
     * 获取实名认证信息
     */
    public static RequestParams getRealInfoBySerialIdParams(String userId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        return requestParams;
    }

    /**
     * 比较本地认证信息和绑定信息是否相同
     */
    public static RequestParams getCompareRealInfoWithBindInfoParams(String username,String id_no) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("username", username);
        requestParams.put("id_no", id_no);
        return requestParams;
    }

    /**
     * 判断某项功能是否可用
     * @param conf_type 功能类型
     */

    public static RequestParams getFunctionIsCanUseParams(String conf_type) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("conf_type", conf_type);
        return requestParams;
    }


    /**
     * 实人认证
     */
    public static RequestParams getRealAuthByLiveFaceParams(String realName,String idNo,String photo) {
        // photo is put as a String like every other value, so the caller must already have turned
        // any image into text.
        RequestParams requestParams = new RequestParams();
        requestParams.put("realName", realName);
        requestParams.put("idNo", idNo);
        requestParams.put("photo", photo);
        return requestParams;
    }

    public static RequestParams updateUserCid(String cid,String phone){
        // The phone argument goes under phone_no, matching the login and SMS bodies rather than
        // the phone key of the bank card body.
        RequestParams requestParams = new RequestParams();
        requestParams.put("cid", cid);
        requestParams.put("phone_no", phone);
        return requestParams;
    }

}
