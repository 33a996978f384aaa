/*
 * One mobile-originated message returned by a deliver fetch, holding the sender's mobile and its
 * text, which the fetch answers carry Base64 URL-encoded.
 */
package com.project.entity.response;

public class DeliverMsgEntity {

	private long ssid;
	private String mobile;
	private String content;

	public long getSsid() {
		return ssid;
	}
	public void setSsid(long ssid) {
		this.ssid = ssid;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

}
