/*
 * Keeps the signed-in user for the whole app in a lazily created singleton backed by a private
 * SharedPreferences file. setUserInfo caches the user, stores it as Base64-encoded JSON, then
 * notifies SocialInsuranceManager, the UserInfoChangeManager listeners and broadcast receivers.
 * getUserInfo serves the cached object or rebuilds it from the stored text. The real-name data and
 * the flags live only in memory, and the two remove methods reset them on logout, one with
 * notifications and one without.
 */
package cn.valrevan.base.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.valrevan.base.si.SocialInsuranceManager;
import cn.valrevan.base.user.security.HandleLoginAgent;

import com.valrevan.app.vo.security.RealInfo;
import com.valrevan.app.vo.security.RealInfoBySerialId;
import com.valrevan.app.vo.security.UserInfo;
import android.util.Base64;
import com.jl.application.AndroidApplication;
import com.jl.util.JsonUtil;

@SuppressLint("CommitPrefEdits")
public class UserDateManager {
    private static final String CONFIG = "u";
    private static final String USER_KEY = "info";
    private static UserDateManager helper;
    private SharedPreferences sp;
    private UserInfo mUserInfo;
    private  boolean isDownLine=false;
    private  RealInfo mRealInfo;
    private RealInfoBySerialId mRealInfoBySerialId;
    /**
     * Both remove methods set this back to 0.
     */
    private int isRealInfoMatchSiCard;
    private  Boolean isFunctionCanUse; //使用功能临时判断


    private UserDateManager() {
        sp = AndroidApplication.getInstance().getSharedPreferences(CONFIG,
                Context.MODE_PRIVATE);
    }

    public static UserDateManager getInstance() {
        if (helper == null) {
            helper = new UserDateManager();
        }
        return helper;
    }

    /**
     * mUserInfo is assigned and the preference committed before anyone is notified, so a listener
     * that calls getUserInfo during the callback gets the new user. A null argument stores an
     * empty string and signals LOGIN_OUT instead of LOGIN_IN.
     */
    public void setUserInfo(UserInfo mInfo) {
        mUserInfo = mInfo;
        if(mInfo!=null) {
            byte[] userDate = JsonUtil.objectToJson(mInfo).getBytes();
            byte[] newUserDate = Base64.encode(userDate, 0);
            // commit() writes synchronously, so the value is saved before the refresh and the
            // listeners run.
            sp.edit().putString(USER_KEY, new String(newUserDate)).commit();
            SocialInsuranceManager.getInstance().onRefreshObj();
            UserInfoChangeManager.getInstance().changeUserInfo(mInfo,UserInfoChangeListener.LOGIN_IN);
        }else{

            sp.edit().putString(USER_KEY,"").commit();
            SocialInsuranceManager.getInstance().onRefreshObj();
            UserInfoChangeManager.getInstance().changeUserInfo(mInfo,UserInfoChangeListener.LOGIN_OUT);
        }
        // the older screens hear of the change through this broadcast (UserInfoListener)
        AndroidApplication.getInstance().sendBroadcast(new Intent("data.userinfo.action"));
    }

    /**
     * Returns the cached user when there is one; otherwise it decodes the stored Base64 string,
     * parses the JSON and caches the result, so a parse that yields null is tried again on the
     * next call.
     */
    public UserInfo getUserInfo() {
        if (mUserInfo != null) {
            return mUserInfo;
        }
        String info = sp.getString(USER_KEY, "");
        byte[] newInfo = Base64.decode(info, 0);
        mUserInfo = JsonUtil.jsonToBean(new String(newInfo),
                UserInfo.class);
        return mUserInfo;
    }

    /**
     * Real-name data is cleared before setUserInfo(null), so listeners and receivers reached from
     * that call already find it empty; the offline flag is reset only after they have run.
     */
    public void removeUserInfo() {
        setIsRealInfoMatchSiCard(0);
        setRealInfoBySerialId(null);
        setRealInfo(null);
        setUserInfo(null);
        HandleLoginAgent.setSecurityUser(null);
        setIsDownLine(false);
    }

    /**
     * Same reset as removeUserInfo, but no LOGIN_OUT listener or broadcast is reached; only
     * SocialInsuranceManager is told to refresh.
     */
    public void removeUserInfoWithoutUI() {
        setIsRealInfoMatchSiCard(0);
        setRealInfoBySerialId(null);
        setRealInfo(null);
        mUserInfo = null;
        sp.edit().putString(USER_KEY,"").commit();
        SocialInsuranceManager.getInstance().onRefreshObj();
        HandleLoginAgent.setSecurityUser(null);
        setIsDownLine(false);
    }

    public void setRealInfo(RealInfo realInfo){
        // Writes through the static singleton, which is the same object getInstance returns.
        helper.mRealInfo = realInfo;
    }

    public RealInfo getRealInfor() {
        if (mRealInfo != null) {
            return mRealInfo;
        }
        return null;
    }

    public void setIsDownLine(boolean isDownLine) {
      this.isDownLine=isDownLine;
    }
    public boolean isDownLine() {
        return isDownLine;
    }

    public RealInfoBySerialId getRealInfoBySerialId() {
        return mRealInfoBySerialId;
    }

    public void setRealInfoBySerialId(RealInfoBySerialId realInfoBySerialId) {
        mRealInfoBySerialId = realInfoBySerialId;
    }

    public int isRealInfoMatchSiCard() {
        return isRealInfoMatchSiCard;
    }

    public void setIsRealInfoMatchSiCard(int isRealInfoMatchSiCard) {
        this.isRealInfoMatchSiCard = isRealInfoMatchSiCard;
    }

    public Boolean getIsFunctionCanUse() {
        return isFunctionCanUse;
    }

    public void setIsFunctionCanUse(Boolean isFunctionCanUse) {
        this.isFunctionCanUse = isFunctionCanUse;
    }
}
