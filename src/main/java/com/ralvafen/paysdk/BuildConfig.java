package com.ralvafen.paysdk;

/**
 * 自动生成的常量配置文件。
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String LIBRARY_PACKAGE_NAME = "com.ralvafen.paysdk";
    public static final String BUILD_TYPE = "release";
    public static final String EBAO_PAY_URL = "https://www.pay-wallet.example";
    public static final boolean EBAO_PAY_LOG_DEBUG = Boolean.parseBoolean("true");
}
