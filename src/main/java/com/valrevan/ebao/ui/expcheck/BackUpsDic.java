/*
 * Maps the numeric code strings "1" to "13" to Chinese body-part labels used in work-injury
 * declarations, and holds a pair of request and result code constants.
 */
package com.valrevan.ebao.ui.expcheck;

/**
 * 工伤申报接口----使用相应的常量去申报内容。
 */
class BackUpsDic {

    /**
     * Any code outside "1" to "13" falls through the switch and yields the empty string; a null
     * value throws NullPointerException, because a String switch calls hashCode on it.
     */
    public static String getInjurPos(String value) {
        String injurPos = "";
        switch (value) {
            case "1":
                injurPos = "头";
                break;
            case "2":
                injurPos = "面部";
                break;
            case "3":
                injurPos = "口耳鼻喉";
                break;
            case "4":
                injurPos = "眼";
                break;
            case "5":
                injurPos = "颈部";
                break;
            case "6":
                injurPos = "胸腹部";
                break;
            case "7":
                injurPos = "脊柱";
                break;
            case "8":
                injurPos = "上肢";
                break;
            case "9":
                injurPos = "手";
                break;
            case "10":
                injurPos = "下肢";
                break;
            case "11":
                injurPos = "脚";
                break;
            case "12":
                injurPos = "腰部";
                break;
            case "13":
                injurPos = "其他";
                break;

        }
        return injurPos;

    }

    /**
     * A request/result code pair exposed to other classes; nothing in this class reads them.
     */
    public static final int WORK_INJURY_REQUEST_CODE = 9003;
    public static final int WORK_INJURY_RESULT_CODE = 9004;

}
