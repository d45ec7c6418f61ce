/*
 * Carries out the User operations as HTTP POSTs to fixed endpoints of one social-service backend,
 * one method per endpoint. Each call hands RequestManager.post a URL, a tag string, the caller's
 * params (null where the method takes none), this object and the entity class expected for the
 * reply. No state is held here. The only branching reads shared login state: ForceLoginAgent for
 * login, and HandleLoginAgent's stored security user, whose username, password and client id
 * getUserInfo reuses to log in again. Some calls pass two extra boolean flags to post, chosen by
 * request type or login state.
 */
package cn.valrevan.base.user.obj;

import cn.valrevan.base.abs.obj.ForceLoginAgent;
import cn.valrevan.base.user.User;
import cn.valrevan.base.user.UserParamsHelper;
import cn.valrevan.base.user.security.HandleLoginAgent;
import cn.valrevan.base.user.security.SecurityUser;

import com.valrevan.app.vo.CCBEntity;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.FunctionIsCanUse;
import com.valrevan.app.vo.security.RealInfo;
import com.valrevan.app.vo.security.RealInfoBySerialId;
import com.valrevan.app.vo.security.RealInfo_;
import com.valrevan.app.vo.security.RealauthLiveFaceConfig;
import com.valrevan.app.vo.security.UserInfo;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;

/**
 * Each method is a single post with no fields touched, so one instance can serve every call;
 * DefaultUser subclasses it to share one.
 */
public class CommonUser extends User {

	@Override
	public void sendSMScode(RequestParams requestParams) {
		// Types "3", "5" and "6" use the five-argument post; any other type, for example "1", uses
		// the seven-argument form with flags false and true. The params are expected to carry a
		// "type" value, since its result is compared with equals.
		if (requestParams.getValue("type").equals("3")
				|| requestParams.getValue("type").equals("5")
				|| requestParams.getValue("type").equals("6")) {
			RequestManager.post("https://app.social-service.example/ebao123/security/smscoderequest.htm", "SendSMS",
					requestParams, this, BaseEntity.class);
		} else {
			RequestManager.post("https://app.social-service.example/ebao123/security/smscoderequest.htm", "SendSMS",
					requestParams, this, BaseEntity.class, false, true);
		}
	}

	@Override
	public void bindBankCard(RequestParams requestParams) {
		// The reply class here is RealInfo_, not the RealInfo that getSIRealInfo expects.
		RequestManager.post("https://app.social-service.example/ebao123/security/realnameauth.htm", "BindBankCard",
				requestParams, this, RealInfo_.class);

	}

	@Override
	public void validateSMScode(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/checksmscode.htm", "ValidateSMS",
				requestParams, this, BaseEntity.class);

	}

	@Override
	public void register(RequestParams requestParams) {
		// Register expects a UserInfo reply, as login, bindIdentifyCard and switchStaffType do,
		// rather than a bare BaseEntity.
		RequestManager.post("https://app.social-service.example/ebao123/security/register.htm", "Register", requestParams,
				this, UserInfo.class);

	}

	@Override
	public void bindIdentifyCard(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/binduser.htm", "BindIdCard",
				requestParams, this, UserInfo.class);

	}

	@Override
	public void unBindIdentifyCard(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/unbinduser.htm",
				"UnbindIdCard", requestParams, this, BaseEntity.class);

	}

	@Override
	public void modifyPassword(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/modifypswd.htm", "ModifyPsd",
				requestParams, this, BaseEntity.class);

	}

	@Override
	public void modifyUserName(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/modifyusername.htm", "ModifyUserName",
				requestParams, this, BaseEntity.class);

	}

	@Override
	public void resetPsd(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/resetpswdforget.htm", "ResetPsd", requestParams,
				this, BaseEntity.class);

	}

	/**
	 * 重置密码第三方
	 */
	@Override
	public void resetPsdWithAuth(RequestParams requestParams) {
		// Posts under tag "authSetPassword" to the autoRegister endpoint, and the reply is typed
		// as UserInfo, as for login.
		RequestManager.post("https://app.social-service.example/ebao123/hnzw/autoRegister.htm",
				"authSetPassword", requestParams, this,
				UserInfo.class);

	}

	@Override
	public void login(RequestParams requestParams) {
		// After ForceLoginAgent reports a successful login, the post adds the flags false and
		// true; otherwise the plain five-argument form is used. Both branches hit the same URL
		// with the same tag.
		if (ForceLoginAgent.getIsLoginSuccess()) {
			RequestManager.post("https://app.social-service.example/ebao123/security/login.htm", "Login", requestParams,
					this, UserInfo.class, false, true);
		} else {
			RequestManager.post("https://app.social-service.example/ebao123/security/login.htm", "Login", requestParams,
					this, UserInfo.class);
		}
	}

	@Override
	public void changePhoneAboutValidateSMScode(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/resetphoneno.htm", "ChangePhOfValSms",
				requestParams, this, BaseEntity.class);

	}

	@Override
	public void changePhoneBeforeValidatePsd(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/checkpwd.htm",
				"ChangePhOfValPsd", requestParams,
				this, BaseEntity.class);

	}

	@Override
	public void loginOut() {
		// Passes null params, as getSIRealInfo and getCCBBankRequestBank also do.
		RequestManager.post("https://app.social-service.example/ebao123/security/logout.htm", "LoginOut", null, this,
				BaseEntity.class);

	}

	@Override
	public void getSIRealInfo() {
		RequestManager.post("https://app.social-service.example/ebao123/security/getrealinfo.htm", "GetSiRealInfo", null,
				this, RealInfo.class);

	}

	@Override
	public void getUserInfo() {
		// isHaveExpire returns false only when a stored user exists and its last login is within
		// fifteen days, so the user fetched next is never null here.
		if (!HandleLoginAgent.isHaveExpire()) {
			SecurityUser user = HandleLoginAgent.getSecurityUser();
			// Rebuilds login params from the stored username, password and client id plus "1", and
			// posts to the same URL as login() but under the tag "autoLogin".
			RequestManager.post("https://app.social-service.example/ebao123/security/login.htm", "autoLogin", UserParamsHelper.getLoginParams(user.getUserName(),user.getPassword(),user.getClientId(),"1"), this,
					UserInfo.class, false, true);
		} else {
			// No request is sent when the stored user is missing or expired; the inherited failure
			// handler gets a BaseEntity built with 1000 straight away.
			handleAutoLoginFail(new BaseEntity(
					1000));
		}
	};

	@Override
	public void advise(RequestParams requestParams) {
		// The only call that passes both flags as false.
		RequestManager.post("https://app.social-service.example/ebao123/personal/advice.htm", "advise", requestParams,
				this, BaseEntity.class, false, false);

	}

	@Override
	public void scanTwoCode(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/common/busniOperUser.htm", "scanTwoCode",
				requestParams, this, BaseEntity.class);

	}

	@Override
	public void getVerifyCodeImg(RequestParams params) {
		// Passes null as the entity class, unlike every other call here, so no reply type is
		// named.
		RequestManager.post("https://app.social-service.example/ebao123/security/gencaptcha.htm",
				"getVerifyCodeImg", params, this, null);
	}

	@Override
	public void checkVerifyCodeImg(RequestParams params) {
		RequestManager.post("https://app.social-service.example/ebao123/security/checkcaptcha.htm",
				"checkVerifyCodeImg", params, this,
				BaseEntity.class);
	}

	@Override
	public void switchStaffType(RequestParams params) {

		RequestManager.post("https://app.social-service.example/ebao123/security/updatecategory.htm", "switchStaffType",
				params, this, UserInfo.class);
	}

	@Override
	public void unbindUserByIdNo(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/unbinduserbyidno.htm",
				"unbindUserByIdNo", requestParams, this,
				BaseEntity.class);
	}

	@Override
	public void getRealInfoBySerialId(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/queryrealnameinfo.htm",
				"getRealInfoBySerialId", requestParams,
				this, RealInfoBySerialId.class);
	}

	/**
	 * 从外网实名信息和咱们后台绑定的社保信息进行对比
	 */
	@Override
	public void compareRealInfoWithBindInfo(RequestParams requestParams) {
		// Shares its URL with unbindUserByIdNo; only the tag "compareRealInfoWithBindInfo" tells
		// the two requests apart.
		RequestManager.post("https://app.social-service.example/ebao123/security/unbinduserbyidno.htm",
				"compareRealInfoWithBindInfo", requestParams,
				this, BaseEntity.class);
	}
	/**
	 * 判断功能是否可以用
	 */
	@Override
	public void judgeFunctionIsCanUse(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/queryserstat.htm",
				"judgeFunctionIsCanUse", requestParams,
				this, FunctionIsCanUse.class);
	}
	
	/**
	 * 人脸识别实名认证
	 */
	@Override
	public void realAuthByLiveFace(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/realname.htm",
				"realAuthByLiveFace", requestParams,
				this, BaseEntity.class);
	}
	
	/**
	 * 获取人脸识别实名认证的配置信息
	 */
	@Override
	public void getRealAuthByLiveFaceConfig(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/queryrnconf.htm", "getRealAuthByLiveFaceConfig", requestParams,
					this, RealauthLiveFaceConfig.class);
	}
	
	@Override
	public void authLogin(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/loginByDsf.htm", "authByKfZhengwu", requestParams,
					this, UserInfo.class);
	}
	
	/**
	 * 人脸识别实名认证
	 */
	@Override
	public void getRealAuthByFace(RequestParams requestParams) {
		// The reply class RealauthLiveFaceConfig is shared with getRealAuthByLiveFaceConfig and
		// getRenLianShiBieSwitch.
		RequestManager.post("https://app.social-service.example/ebao123/security/realnametaibao.htm", "getTaipingyang", requestParams,
				this, RealauthLiveFaceConfig.class);
	}

	@Override
	public void getBankSiYaoSu(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/realnameauthbank.htm", "yinhangsiyaosu", requestParams,
				this, BaseEntity.class);
	}

	@Override
	public void getRenLianShiBieSwitch(RequestParams requestParams) {
		RequestManager.post("https://app.social-service.example/ebao123/security/realnameswitch.htm", "renlianshibiekaiguan", requestParams,
				this, RealauthLiveFaceConfig.class);
	}

	@Override
	public void getCCBBankRequestBank() {
		RequestManager.post("https://app.social-service.example/ebao123/security/getCCBUrl.htm", "ccbbank", null, this, CCBEntity.class);
	}

	@Override
	public void updateCidCode(RequestParams requestParams) {
		// The reply is typed as CCBEntity, the same class getCCBBankRequestBank expects.
		RequestManager.post("https://app.social-service.example/ebao123/security/upDateCid.htm", "updateCid", requestParams, this, CCBEntity.class);
	}
}
