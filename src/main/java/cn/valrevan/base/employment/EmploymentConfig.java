/*
 * String keys, one for each employment query, each equal to its field name; DefaultEmploy passes
 * them to RequestManager.post to tag its requests.
 */
package cn.valrevan.base.employment;

public class EmploymentConfig {

    //登记信息查询
    public static final String employRegisterQuery = "employRegisterQuery";
    //就业援助信息查询
    public static final String employAssiatanceQuery = "employAssiatanceQuery";
    //公益岗位查询
    public static final String publicJobQuery = "publicJobQuery";
    //职业培训当前周期报名数据查询
    public static final String trainTestQuery = "trainTestQuery";    //文件代查机构查询
    public static final String fileAgencyQuery = "fileAgencyQuery";

}
