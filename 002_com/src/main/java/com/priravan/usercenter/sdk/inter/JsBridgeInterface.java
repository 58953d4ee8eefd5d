package com.priravan.usercenter.sdk.inter;

/**
 * 空接口
 */
public interface JsBridgeInterface {

}
