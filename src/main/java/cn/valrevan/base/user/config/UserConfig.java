/*
 * Holds a mutable global user type and a set of string tags for user operations. The tags are
 * compile-time constants, so their values are copied into every class that uses them. A changed
 * value takes effect only after those classes are recompiled.
 */
package cn.valrevan.base.user.config;

public class UserConfig {
    public static final int USER_TYPE_DEFAULT = 0;
    /**
     * Not final, so any code can reassign it at run time. It starts at USER_TYPE_DEFAULT, which is
     * 0, and unlike the constants below it is read live rather than inlined.
     */
    public static int UserType = USER_TYPE_DEFAULT;


    /**
     * Every tag value in this class is distinct, and String comparison is case-sensitive, so Login
     * and LoginOut, or advise and Advise, are different tags. A new tag must not reuse an existing
     * value.
     */
    public static final String DTYPE_SEND_SMS = "SendSMS";//发送短信分发
    public static final String DTYPE_BIND_BANK_CARD = "BindBankCard";//绑卡分发
    public static final String DTYPE_REGISTER = "Register";//注册分发
    public static final String DTYPE_BIND_IDCARD = "BindIdCard";//绑定身份证分发
    public static final String DTYPE_UNBIND_IDCARD = "UnbindIdCard";//解绑身份证分发
    public static final String DTYPE_MODIFY_PSD = "ModifyPsd";//修改密码分发
    public static final String DTYPE_MODIFY_USERNAME = "ModifyUserName";//修改用户名分发
    public static final String DTYPE_RESET_PSD = "ResetPsd";//重置登陆密码分发
    public static final String DTYPE_LOGIN = "Login";//登陆分发
    public static final String DTYPE_VALIDATE_SMS = "ValidateSMS";//校验短信 分发
    public static final String DTYPE_LOGIN_OUT = "LoginOut";//退出登陆 分发
    public static final String DTYPE_CHANGENUM_SMS = "ChangePhOfValSms"; //修改手机号校验短信分发
    public static final String DTYPE_CHANGENUM_VAPSD = "ChangePhOfValPsd";//修改手机号校验登陆密码分发
    public static final String DTYPE_GET_SI_REALINFO = "GetSiRealInfo";//获取实名登陆信息并缓存 分发
    public static final String DTYPE_ADVISE = "advise";//意见反馈 分发
    public static final String DTYPE_GET_USERINFO = "GetUserInfo";//通过登陆Token 获取用户信息，并缓存 分发
    public static final String SCAN_TWO_CODE = "scanTwoCode";//扫二维码
    public static final String CHECK_VERIFY_CODE_IMG = "checkVerifyCodeImg";//校验验证码图片
    public static final String GET_VERIFY_CODE_IMG = "getVerifyCodeImg";//获取验证码图片
    public static final String TAIPINGYANG = "getTaipingyang";//太平洋保险
    public static final String SWITCH_STAFF_TYPE = "switchStaffType";//更换员工类型
    public static final String CCB_BANK = "ccbbank";//获取CCB银行列表
    public static final String BANK_FOUR_REASON = "yinhangsiyaosu";//四要素校验
    /**
     * Deprecated along with the unbindUserByIdNo methods of User and UserManager; its value equals
     * that method name.
     */
    @Deprecated
    public static final String UNBIND_USER_BY_ID_NO = "unbindUserByIdNo";//根据证件号解绑
    public static final String COMPARE_REAL_INFO_WITH_BIND_INFO = "compareRealInfoWithBindInfo";//比较本地认证信息和绑定信息是否相同
    public static final String GET_REAL_INFO_BY_SERIAL_ID = "getRealInfoBySerialId";//获取本地已经认证信息
    public static final String REAL_AUTH_BY_LIVE_FACE = "realAuthByLiveFace";//实时人脸认证
    public static final String GET_REAL_AUTH_BY_LIVE_FACE_CONFIG = "getRealAuthByLiveFaceConfig";//获取实时人脸认证时显示文字和动作
    public static final String UPDATE_CID_CODE = "updateCid";//更新推送注册码
    public static final String JUDGE_FUNCTION_IS_CAN_USE = "judgeFunctionIsCanUse";//判断某项功能是否可用
    public static final String SHI_BIE_KAI_GUAN = "renlianshibiekaiguan";//人脸识别开关
    public static final String AUTO_LOGIN = "autoLogin";//自动登录
    public static final String AUTH_SET_PASSWORD = "authSetPassword";//认证后设置密码
    public static final String AUTH_BY_KAIFENGZHENGWU = "authByKfZhengwu";//开封政务认证
}
