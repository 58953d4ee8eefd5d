package com.priravan.usercenter.sdk;

/**
 * 空接口
 */
public interface MarkerInterface {

}
