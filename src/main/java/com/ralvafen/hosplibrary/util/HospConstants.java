/*
 * Holds a single static string constant giving a base service address.
 */
package com.ralvafen.hosplibrary.util;

public class HospConstants {

    public static final String ZHONGYIYUAN = "https://app.hospital.example:10443/palmhospzhongyiyuan-api";


}
