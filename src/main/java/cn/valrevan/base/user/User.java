package cn.valrevan.base.user;

import cn.valrevan.base.abs.obj.AbsBaseObj;

import com.jl.request.RequestParams;

/**
 * 用户信息相关接口模块
 * 登录，注册，解绑，绑定，修改昵称，修改密码，重置登录密码，登录，发送验证码，
 * 验证验证码
 */
public abstract class User extends AbsBaseObj {

    /**
     * 发送校验码业务接口
     * 密码找回，注册功能都需要此接口，服务器根据type区分业务
     */
    public abstract void sendSMScode(RequestParams requestParams);



    /**
     * 绑卡业务接口
     */
    public abstract void bindBankCard(RequestParams requestParams);
    /**
     * 校验验证码业务接口
     * 密码找回，注册功能都需要此接口，服务器根据type区分业务
     */
    public abstract void validateSMScode(RequestParams requestParams);


    /**
     * 注册
     */
    public abstract void register(RequestParams requestParams);


    /**
     * 绑定身份证
     */
    public abstract void bindIdentifyCard(RequestParams requestParams);


    /**
     * 解绑身份证
     * 解绑身份证密码检验
     */
    public abstract void unBindIdentifyCard(RequestParams requestParams);


    /**
     * 修改登录密码
     */
    public abstract void modifyPassword(RequestParams requestParams);


    /**
     * 修改用户名(昵称)
     */
    public abstract void modifyUserName(RequestParams requestParams);


    /**
     * 重置登录密码
     */
    public abstract void resetPsd(RequestParams requestParams);


    /**
     * 认证后重置登录密码
     */
    public abstract void resetPsdWithAuth(RequestParams requestParams);


    /**
     * 登录
     */
    public abstract void login(RequestParams requestParams);

    /**
     * 认证登录
     */
    public abstract void authLogin(RequestParams requestParams);



    /**
     * 修改手机号校验验证码
     */
    public abstract void changePhoneAboutValidateSMScode(RequestParams requestParams);


    /**
     * 修改手机号校验原密码
     */
    public abstract void changePhoneBeforeValidatePsd(RequestParams requestParams);

    /**
     * 退出登陆操作
     */
    public abstract void loginOut();


    /**
     * 拿社保实名信息来做用户信息
     */
    public abstract void getSIRealInfo();



    /**
     * 通过登陆的Token 获取用户信息
     */
    public abstract void getUserInfo();


    /**
     *提交意见和建议
     */
    public abstract void advise(RequestParams requestParams);

    /**
     *扫描二维码
     */
    public abstract void scanTwoCode(RequestParams requestParams);

    /**
     *校验验证码图片
     */
    public abstract void checkVerifyCodeImg(RequestParams requestParams);

    /**
     *获取验证码
     */
    public abstract void getVerifyCodeImg(RequestParams requestParams);

    /**
     *更换员工类型
     */
    public abstract void switchStaffType(RequestParams requestParams);

    /**
     *获取CCB银行
     */
    public abstract void getCCBBankRequestBank();


    /**
     *获取四要素认证
     */
    public abstract void getBankSiYaoSu(RequestParams requestParams);


    /**
     * 解绑身份证
     */
    @Deprecated
    public abstract void unbindUserByIdNo(RequestParams requestParams);

    /**
     * 比较本地认证信息和绑定信息是否相同
     */
    public abstract void compareRealInfoWithBindInfo(RequestParams requestParams);
    /**
     * 获取实名认证信息
     */
    public abstract void getRealInfoBySerialId(RequestParams requestParams);


    /**
     * 更新推送注册码
     */
    public abstract void updateCidCode(RequestParams cidCode);

    /**
     * 获取实时人脸图片配置信息
     */
    public abstract void getRealAuthByLiveFaceConfig(RequestParams requestParams);

    /**
     * 保存实时人脸
     */
    public abstract void realAuthByLiveFace(RequestParams requestParams);

    /**
     * 判断某项功能是否可用
     */
    public abstract void judgeFunctionIsCanUse(RequestParams requestParams);

    /**
     * 人脸识别开关
     */
    public abstract void getRenLianShiBieSwitch(RequestParams requestParams);

    /**
     * 实人认证
     */

    public abstract void getRealAuthByFace(RequestParams requestParams);
}
