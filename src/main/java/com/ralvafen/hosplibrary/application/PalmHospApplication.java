/*
 * Application subclass that holds shared static state for the hospital library: the selected
 * hospital id, two refresh flags and, through RequestConfig, the request cookie. It maps a saved
 * hospital id to one of three API base URLs, both at startup in onCreate and whenever
 * setStringWithValue stores a value. Host apps reach it through getInstance, which first
 * initializes the image loader and the map SDK. They can also register a PalmHospitalCallBack that
 * receives exception reports and statistics events; without one, both are dropped. Logout and
 * close clear data and pop activities, and exit then kills the process.
 */
package com.ralvafen.hosplibrary.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.ralvafen.hosplibrary.activity.HomeActivity;
import com.ralvafen.hosplibrary.application.data.HospCacheInfoManager;
import com.ralvafen.hosplibrary.request.RequestConfig;
import com.ralvafen.hosplibrary.support.ActivityHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 掌上医院的application类
 *
 */
public class PalmHospApplication extends Application {

    /**
     * 存储选择的医院id信息
     */
    public static String hospitalId;

    /**
     * Prefix of the preferences key; onCreate appends the person id so each user keeps a separate
     * saved hospital.
     */
    public static final String HOSPITALID_KEY = "hospitalId";

    /**
     * 配置信息的文件名称
     */
    private static final String spDir = "palm_hosp_config";


    /**
     * 定义一个Interface ，给外部的模块此库的异常抛出方法
     *
     */
    public interface PalmHospitalCallBack {
        public void onPalmHospExceptionCallBack(String sExceptionMessage, String sExceptionType);

        public void onPalmHospStatisticsEventCallBack(Context context, String sViewId, String sEvent);

    }


    public static boolean bRefreshHospital;// 主界面是否刷新医院

    public static boolean bResetHospital;// 编辑界面是否改设置，会影响主界面的医院切换


    /**
     * 利用单例模式构建PalmHospApplication的实例对象
     *
     */
    private static class ApplicationHolder {
        /**
         * Built on first access of ApplicationHolder, which the JVM does once and thread-safely.
         * This object is created with new and is a different object from the one Android
         * instantiates and calls onCreate on.
         */
        private final static PalmHospApplication instance = new PalmHospApplication();
    }

    /**
     * 获取PalmHospApplication单例
     *
     * @param mContext 上下文
     * @return PalmHospApplication 掌上医院的applicatiion对象
     */
    public static PalmHospApplication getInstance(Context mContext) {

        // Both initializations run on every call, not just the first, before the shared instance
        // is returned.
        initImageLoader(mContext);
        SDKInitializer.initialize(mContext.getApplicationContext());
        return ApplicationHolder.instance;
    }

    /**
     * 跳转到掌上医院的首页
     *
     * @param mContext 上下文对象
     */
    public void showHomeActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, HomeActivity.class);
        mContext.startActivity(intent);

    }





    @Override
    public void onCreate() {
        super.onCreate();

        //根据人员编码读取保存的医院id，设置对应的接口地址
        String hospitalId = getStringByKey(PalmHospApplication.this, HOSPITALID_KEY + HospCacheInfoManager.getUserInfo(getApplicationContext()).getPersonId());
        // These three URLs must stay in step with the same mapping in setStringWithValue.
        if ("02".equals(hospitalId)) {
            RequestConfig.setBaseUrl("https://api.hospital.example:10443/palmhospzhongyiyuan-api");
        } else if (hospitalId.equals("01")) {
            RequestConfig.setBaseUrl("https://api.hospital.example:10443/palmhosperyuan-api");
        } else {
            RequestConfig.setBaseUrl("https://api.hospital.example:10443/palmhosp-api");
        }
    }

    /**
     * 退出掌上医院
     */
    public void exit() {
        // Logout runs first so data is cleared and activities are popped before the process is
        // killed.
        onLogout();
        killProcess();
    }

    /**
     * 退出登录状态
     */
    public void onLogout() {
        // 用户退出登录
        clearData(); //退出登录，清空保存的数据
        ActivityHelper.getInstance().popAllActivityExceptOne(null);
    }

    /**
     * 杀死进程
     */
    private void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    public static void setCookie(String sCookie) {
        RequestConfig.sCookie = sCookie;
    }


    /**
     * 根据key值，存储数据
     *
     * @param mContext 上下文对象
     * @param key      设置好要存储的key值关键词
     * @param value    设置好对应的value值
     */
    public static void setStringWithValue(Context mContext, String key, String value) {
        // The base URL is switched from the value alone, whatever key is being saved, so saving
        // any other string through this method also resets the URL to the default.
        SharedPreferences sp = mContext.getSharedPreferences(spDir, Context.MODE_PRIVATE);
        //根据value值对对应的地址赋值
        if ("02".equals(value)) {
            RequestConfig.setBaseUrl("https://api.hospital.example:10443/palmhospzhongyiyuan-api");
        } else if (value.equals("01")) {
            RequestConfig.setBaseUrl("https://api.hospital.example:10443/palmhosperyuan-api");
        } else {
            RequestConfig.setBaseUrl("https://api.hospital.example:10443/palmhosp-api");
        }
        // apply writes to disk asynchronously, while reads through the same preferences see the
        // new value at once.
        sp.edit().putString(key, value).apply();
    }

    /**
     * 获取key值对应的数据
     *
     * @param mContext 上下文对象
     * @param key      对应的key值关键词
     * @return
     */
    public static String getStringByKey(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(spDir, Context.MODE_PRIVATE);
        // Returns an empty string when the key was never stored.
        return sp.getString(key, "");
    }


    public static String getCookie() {
        return RequestConfig.sCookie;
    }


    /**
     * 初始化图片加载框架类库，创建实例对象
     *
     * @param context 上下文对象
     */
    public static void initImageLoader(Context context) {
        // Uses normal thread priority and keeps only one size of each image in the memory cache.
        // Disk cache file names come from an MD5 of the image key, and last-in-first-out order
        // loads the most recently requested images first. Debug logging is on.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }


    /**
     * 实现了此库的app需要实现Interface方法
     *
     * @param mPalmHospCallBack
     */
    public void setPalmHospCallBack(PalmHospitalCallBack mPalmHospCallBack) {
        this.palmHospCallBack = mPalmHospCallBack;
    }

    public PalmHospitalCallBack palmHospCallBack;


    /**
     * 此库的异常抛出信息
     *
     * @param sExceptionMessage
     * @param sExceptionType
     */
    public void palmHospThrowException(String sExceptionMessage, String sExceptionType) {
        // Without a registered callback the exception report is dropped.
        if (palmHospCallBack != null) {
            palmHospCallBack.onPalmHospExceptionCallBack(sExceptionMessage, sExceptionType);
        }
    }

    /**
     * 此库的搜集统计信息的接口
     *
     * @param mContext
     * @param sViewId
     * @param sEvent
     */
    public void statisticsEvent(Context mContext, String sViewId, String sEvent) {
        if (palmHospCallBack != null) {
            palmHospCallBack.onPalmHospStatisticsEventCallBack(mContext, sViewId, sEvent);
        }
    }


    /**
     * 医院app的关闭方法
     */
    public void closePalmHospital() {
        // Same steps as onLogout; unlike exit, the process stays alive.
        clearData(); //退出登录，清空保存的数据
        ActivityHelper.getInstance().popAllActivityExceptOne(null);
    }


    /**
     * Called by onLogout and closePalmHospital; does nothing in this class.
     */
    public void clearData() {
        //用于清空app保存的敏感信息，由子类实现
    }

}
