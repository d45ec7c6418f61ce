package com.jl.service;

/**
 * 系统服务类，基础类
 * 
 */
public interface IBaseService {
    /** 磁卡服务 */
    public static final String SCardService = "SCardService";
}
