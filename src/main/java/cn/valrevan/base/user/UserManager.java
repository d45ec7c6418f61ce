/*
 * Gives the app one shared entry point to user operations. getInstance lazily builds the single
 * UserManager, attaches the CallBackManager instance, and gets a User from UserFactory wired to
 * that same callback manager. Each public method then hands its RequestParams, or nothing,
 * straight to that User and returns void, so any result reaches the caller through the User and
 * its callback manager.
 */
package cn.valrevan.base.user;

import cn.valrevan.base.abs.manager.AbsManager;
import cn.valrevan.base.callback.CallBackManager;
import cn.valrevan.base.user.obj.UserFactory;

import com.jl.request.RequestParams;

public class UserManager extends AbsManager {
    /**
     * Only getInstance assigns this field, and the constructor is private, so no other UserManager
     * can be created from outside.
     */
    private static UserManager mInstance;
    /**
     * The User chosen by UserFactory. Every forwarding method below dereferences it, so callers
     * must obtain the manager through getInstance, which fills this field before returning.
     */
    private User mUser;

    private UserManager() {

    }

    public static UserManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserManager();
        }
        // Checked on every call, not only on first creation, so a callback manager field that was
        // cleared is filled again the next time the instance is fetched.
        if (mInstance.mCallbackManager == null) {
            mInstance.mCallbackManager = CallBackManager.getInstance();
        }
        // The callback manager is filled first so that the new User is given the manager this
        // instance holds. A User is wired only when it is created here.
        if (mInstance.mUser == null) {
            mInstance.mUser = UserFactory.getUser();
            mInstance.mUser.setCallBack(mInstance.mCallbackManager);
        }
        return mInstance;
    }


    /**
     * Like the methods after it, this only delegates. Building the body is left to
     * UserParamsHelper and the request itself to the User.
     */
    public void sendSMScode(RequestParams requestParams) {
        mUser.sendSMScode(requestParams);
    }

    public void bindBankCard(RequestParams requestParams) {
        mUser.bindBankCard(requestParams);
    }


    public void validateSMScode(RequestParams requestParams) {
        mUser.validateSMScode(requestParams);
    }

    public void register(RequestParams requestParams) {
        mUser.register(requestParams);
    }

    public void bindIdentifyCard(RequestParams requestParams) {
        mUser.bindIdentifyCard(requestParams);
    }

    public void unBindIdentifyCard(RequestParams requestParams) {
        mUser.unBindIdentifyCard(requestParams);
    }

    public void modifyPassword(RequestParams requestParams) {
        mUser.modifyPassword(requestParams);
    }

    public void modifyUserName(RequestParams requestParams) {
        mUser.modifyUserName(requestParams);
    }

    public void resetPsd(RequestParams requestParams) {
        mUser.resetPsd(requestParams);
    }

    public void resetPsdWithAuth(RequestParams requestParams) {
        mUser.resetPsdWithAuth(requestParams);
    }

    public void login(RequestParams requestParams) {
        mUser.login(requestParams);
    }


    public void authLogin(RequestParams requestParams) {
        mUser.authLogin(requestParams);
    }


    public void changePhoneAboutValidateSMScode(RequestParams requestParams) {
        mUser.changePhoneAboutValidateSMScode(requestParams);
    }

    public void changePhoneBeforeValidatePsd(RequestParams requestParams) {
        mUser.changePhoneBeforeValidatePsd(requestParams);
    }

    public void loginOut() {
        mUser.loginOut();
    }

    public void getSIRealInfo(){mUser.getSIRealInfo();}

    public void getCCBBankRequestBank(){mUser.getCCBBankRequestBank();}


    public void getUserInfo(){
        mUser.getUserInfo();
    }

    public void advise(RequestParams requestParams){
        mUser.advise(requestParams);
    }

    public void scanTwoCode(RequestParams requestParams){
        mUser.scanTwoCode(requestParams);
    }

    public void checkVerifyCodeImg(RequestParams requestParams){
        mUser.checkVerifyCodeImg(requestParams);
    }

    public void getVerifyCodeImg(RequestParams requestParams){
        mUser.getVerifyCodeImg(requestParams);
    }

    public void switchStaffType(RequestParams requestParams){
        mUser.switchStaffType(requestParams);
    }

    /**
     * 解绑身份证
     * */
    @Deprecated
    public void unbindUserByIdNo(RequestParams requestParams) {
        mUser.unbindUserByIdNo(requestParams);
    }

    public void getRealInfoBySerialId(RequestParams requestParams) {mUser.getRealInfoBySerialId(requestParams);}

    public void compareRealInfoWithBindInfo(RequestParams requestParams) {mUser.compareRealInfoWithBindInfo(requestParams);}
}
