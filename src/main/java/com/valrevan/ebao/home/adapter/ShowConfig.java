/*
 * Holds the integer codes the home screens use to pick what a grid shows and which entry an item
 * stands for. Group codes sit below 0x01000000 and mostly end in hex F (0x0F, 0x1F up to 0x10F),
 * with the four hall codes 0x40 to 0x43 among them; the hall views pass one, with a context, to
 * the ShowAdapter constructor for each grid. Entry codes are numbered upward from 0x01000000, one
 * above BASE_CLICK_ID. Every value in the class is distinct, so a new code should be checked
 * against both families before it is added.
 */
package com.valrevan.ebao.home.adapter;

/**

* 进入点击设置参数选择

*/

public class ShowConfig {

    /** 点击功能编号的基数 */
    private static final int BASE_CLICK_ID = 0x00FFFFFF;

    /** 图片为空时的占位路径标识 */
    public static final int EMPTY_IMAGE_PATH = -1000;

    /** 进入HomeTop */
    public static final int HOME_TOP = 0x0000000F;
    /** 四个热门功能 itemClick */
    @Deprecated
    public static final int HOME_MIDDLE = 0x0000001F;
    /**
     * Group code 0x2F, next in the step-of-0x10 series after HOME_MIDDLE (0x1F); unlike
     * HOME_MIDDLE it is not deprecated.
     */
    public static final int HOME_BOTTOM = 0x0000002F;
    /** 进入社会保险大厅 */
    @Deprecated
    private static final int SOCIAL_INSURANCE = 0x0000003F;
    /** 进入大厅总数 */
    public static final int HALL_TOTAL = 0x00000040;
    /** 进入大厅老人保险 */
    public static final int HALL_OLD = 0x00000041;
    /** 进入大厅医疗保险 */
    public static final int HALL_MEDICAL = 0x00000042;
    /** 进入大厅其他保险 */
    public static final int HALL_OTHER = 0x00000043;
    /** 知识库所有的(社保大厅) */
    public static final int KNOWLEDGE_SOCIAL_INSURANCE = 0x0000007F;
    /** 知识库所有的(社保知道常识、职业介绍) */
    public static final int KNOWLEDGE_CATALOGUE = 0x0000009F;
    /** 知识库药品的信息的(医保大厅药品查询 .. ) */
    public static final int KNOWLEDGE_DRUG = 0x0000008F;
    /**
     * Group code 0x5F. HUMAN_RESOURCE (0x4F) is declared below it and the knowledge codes (0x7F to
     * 0x9F) above it, so this series is not in value order and the whole class must be checked for
     * the next free value.
     */
    public static final int SOCIAL_INSURANCE_CARD = 0x0000005F;
    /**
     * Group code 0xFF, which HallHrView passes to the adapter of its loan grid.
     */
    public static final int LOAN_QUERY = 0x000000FF;
    /**
     * Group code 0x10F is the largest group code here and the only one above 0xFF; HallHrView
     * gives it to its exam grid.
     */
    public static final int LIFE_EXAM_QUERY = 0x0000010F;
    /** 人力资源 */
    public static final int HUMAN_RESOURCE = 0x0000004F;

    /************************   首页   ***********************/

    public static final int POSITION_SEARCH = 0x01000015;// 职位信息
    /**
     * Entry codes for the home screen. Like every code in the 0x01000000 family, they exceed
     * BASE_CLICK_ID (0x00FFFFFF) by at least one, so they never overlap a group code.
     */
    public static final int PAY_STANDARD = 0x01000014;// 缴费标准
    public static final int JOB_FAIR = 0x01000016;
    /**
     * 0x010000E5 lies far above the rest of the entry sequence, which ends at 0x0100006C, so
     * numbering new codes upward will not collide with it until the 0xE5 slot.
     */
    public static final int JOB_FAIR_NET = 0x010000E5;//人力资源网上招聘会

    public static final int BIRTH_ALLOWANCE = 0x01000010;// 生育津贴信息
    public static final int FW_BIRTH_COST = 0x01000011;// 生育费用

    /**************************** 人力资源主页 *****************************/
    public static final int FIND_JOB = 0x01000005;

    /**
     * FIND_ORG (0x04) is declared after FIND_JOB (0x05); several blocks below also list values out
     * of order.
     */
    public static final int FIND_ORG = 0x01000004;

    /**
     * 社保大厅 联网体验
     */
    public static final int ON_LINE_LIVE_VALIDATE = 0x01000000;
    // 工伤后续服务
    public static final int WORK_HURT_BACKUPS_LIST = 0x01000001;
    public static final int ON_LINE_PAY_SI = 0x01000002;

    /*社保大厅 */
    public static final int SI_CALCULATOR = 0x01000003;// 常用功能计算器
    public static final int FW_BASE_INFO = 0x0100000B;
    public static final int FW_PAYMENT = 0x0100000C;//缴费信息查询
    public static final int QUERY_SICARD_PROGRESS = 0x01000017;//社保卡办理进度查询
    public static final int QUERY_SICARD_STATE = 0x01000018;//社保卡状态
    public static final int SI_KNOWLEDGE_GUIDER = 0x01000019;//社保导医
    public static final int SI_KNOWLEDGE_PROBLEM = 0x0100001A;//经典常识问题
    public static final int SI_KNOWLEDGE_SERVICE = 0x0100001B;//业务办理指南
    public static final int ILLESS_KNOWLEDGE = 0x0100001C;//疾病就医指南
    public static final int CHECK_KNOWLEDGE = 0x0100001E;//检查项目
    public static final int DRUG_KNOWLEDGE = 0x0100001D;//药品知识
    public static final int DIAGNOSE_CATALOGUE = 0x0100001F;
    public static final int DRUG_CATALOGUE = 0x01000020;
    public static final int MATERIAL_CATALOGUE = 0x01000021;

    /**
     * The hall query codes 0x2C to 0x2F continue the sequence from HAND_DRUG (0x2B), although they
     * are declared before it.
     */
    public static final int HALL_SI_INFO_QUERY = 0x0100002C;
    public static final int HALL_SI_PAYMENT_QUERY = 0x0100002D;
    public static final int HALL_SI_JOIN_MISS_JOB_QUERY = 0x0100002E;
    public static final int HALL_PERSONAL_LOAN_QUERY = 0x0100002F;

    //退休人员服务
    public static final int FW_OLD_PENSION_DETAIL = 0x0100000F;// 养老金明细信息
    public static final int OLD_ACOUNT = 0x0100000E;// 养老金查询
    public static final int EBAO_ACOUNT = 0x0100000D;

    //职工参保人员服务
    public static final int FW_LOSE_JOB = 0x01000013;//失业金待遇确认表填写
    public static final int FW_JOB_HURT = 0x01000012;//工伤医疗待遇确认表填写

    //市民政务栏目
    public static final int COST_STATISTIC = 0x01000007;//医疗费用统计
    public static final int DIAGNOSE_RECORD = 0x01000006;//诊断记录查询

    //查找网点
    public static final int FIND_DRUG_STORE = 0x0100000A;//找药店
    public static final int FIND_HOSPITAL = 0x01000008;
    public static final int FIND_SOCIAL_HOSPITAL = 0x01000009;
    public static final int FIND_SERVICE_PLATFORM = 0x01000022;
    public static final int HAND_HOSPITAL = 0x0100002A;
    public static final int HAND_DRUG = 0x0100002B;

    //劳动力市场
    public static final int EMPLOYMENT_UNEMPLOYMENT = 0x0000006F; // 失业登记
    /**
     * EMPLOYMENT_UNEMPLOYMENT above is the group code 0x6F, which HallHrView passes to its
     * employment grid. The remaining codes in this block are entry codes.
     */
    public static final int LINGHUO_JIUYE = 0x01000062;//灵活就业
    public static final int JIUYE_JINENG = 0x01000045;
    public static final int CHECK_IN_QUERY = 0x01000023;
    public static final int EMPLOYMENT_ASSISTANCE_QUREY = 0x01000024;
    public static final int PUBLIC_JOB_QUERY = 0x01000025;
    public static final int TRAIN_TEST_QUERY = 0x01000026;
    public static final int RECORD_AGENCY_QUERY = 0x01000027;
    public static final int PERSONAL_LOAN_QUERY = 0x01000028;
    public static final int PUBLIC_LOAN_QUERY = 0x01000029;

    //生活服务
    public static final int LIFE_SERVICE_UMBRELLA_QUERY = 0x01000030;
    public static final int LIFE_SERVICE_UNLOCK_QUERY = 0x01000031;
    public static final int LIFE_SERVICE_TAIPINGYANG = 0x01000032;
    public static final int LIFE_SERVICE_WAITONG_QUERY = 0x01000033;
    public static final int QUERY_NET_WORKING = 0x01000034;
    /**
     * QUERY_CCBBANKE is 0x3B while the block before it stops at 0x34, so no code in the class uses
     * 0x35 to 0x3A.
     */
    public static final int QUERY_CCBBANKE = 0x0100003B;

    public static final int EBAO_JBXX = 0x01000050;//基本信息查询
    public static final int EBAO_JFCX = 0x01000051;//缴费查询
    public static final int EBAO_EQB = 0x01000052;//EQB


    //业务查询
    public static final int KF_GSJDSQJL_CX = 0x01000054;
    /**
     * Values in this block do not follow declaration order: 0x53 comes after 0x54, and no code in
     * the class uses 0x56.
     */
    public static final int KF_GSRDSQJL_CX = 0x01000053;
    public static final int KF_GSRDJDS_CX = 0x01000055;
    public static final int KF_JDJLZS_CX = 0x01000057;
    public static final int KF_JYCYZ_CX = 0x01000058;
    public static final int KF_JYDJ_CX = 0x01000059;

    public static final int KF_SYDJ_CX = 0x0100005A;
    public static final int KF_JYKN_CX = 0x0100005B;
    public static final int KF_JYJX_CX = 0x0100005C;
    public static final int KF_GYXGW_CX = 0x0100005D;

    public static final int KF_LWPQ_CX = 0x0100005F;
    public static final int KF_CYPX_CX = 0x01000061;
    public static final int KF_JYJNPX_CX = 0x01000060;

    public static final int KF_CYDBDK_CX = 0x0100005E;

    public static final int KF_TXRYBT_XX = 0x0100004B;
    public static final int KF_TXRYTZ_MX = 0x01000048;
    public static final int KF_TXRYYLJ_XX = 0x01000049;
    public static final int KF_YLBXDYBF_XX = 0x0100004A;
    public static final int KF_YLBXZH_XX = 0x0100004C;
    public static final int KF_YRCBXX = 0x0100004D;

    public static final int KF_SYDYFFXX_CX = 0x0100004F;

    public static final int KF_RYJBXX = 0x0100004E;

    public static final int KF_CJFMX_QJ = 0x01000047;
    public static final int KF_CJFMX_SJ = 0x01000046;

    //查询统计业务
    public static final int XSDYXXCX = 0x0100006B;
    /**
     * The codes 0x63 to 0x6C in this block are declared from high to low. XSDYXXCX (0x6B) comes
     * first and CBXXCX (0x6C), the highest sequential entry code, comes last.
     */
    public static final int YLZHBGXXCX = 0x01000069;//医疗账户变更信息查询
    public static final int YLJSXXCX = 0x0100006A;
    public static final int YLZHXXCX = 0x01000068;//医疗个人账户信息查询
    public static final int YLSPXXCX = 0x01000067;//医疗审批信息查询
    public static final int GRJFXXCX = 0x01000066;//个人缴费信息
    public static final int GRXXBGCX = 0x01000065;//个人信息变更信息查询
    public static final int GRCBXXCX = 0x01000064;//个人参保信息查询
    public static final int GRJBXXCX = 0x01000063;//个人基本信息查询
    public static final int CBXXCX = 0x0100006C;//参保信息查询


}
