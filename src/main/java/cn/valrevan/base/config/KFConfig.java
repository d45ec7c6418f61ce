/*
 * Three process-wide static flags, each starting false, that any code can read or set.
 */
package cn.valrevan.base.config;

public class KFConfig {
    public static boolean isInitFaceFile = false;
    public static boolean isInitHrPositionFilter=false;
    public static boolean isInitHrCondition=false;

}
