package com.priravan.usercenter.sdk.inter;

/**
 * 上传分数结束后的回调
 * 
 */
public interface UploadScoreCallback {

	/**
	 * 上传分数结束时回调
	 */
	public void onUploadScoreFinished();
}
