/*
 * Single-method callback that implementers use to react to a close action.
 */
package com.priravan.usercenter.sdk;

/**
 * 关闭界面方法
 */
public interface OnCloseClickListener {
    public void onCloseClick();
}
