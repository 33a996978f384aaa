/*
 * Plain holder for one delivery report record; FetchReportSev copies every field into a response
 * map, Base64URL-encoding only the mobile value.
 */
package com.project.entity.response;

public class ReportMsgEntity {
	
	private long csid;
    private long ssid;
    private String mobile;
    private String errorcode;
    /**
     * Both packet counters are Java bytes, so each holds only -128 to 127, and they are written to
     * the response map as those byte values.
     */
    private byte pktotal;
    private byte pknumber;
	private String custom;
	
	public long getCsid() {
		return csid;
	}
	public void setCsid(long csid) {
		this.csid = csid;
	}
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
	public String getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}
	public byte getPktotal() {
		return pktotal;
	}
	public void setPktotal(byte pktotal) {
		this.pktotal = pktotal;
	}
	public byte getPknumber() {
		return pknumber;
	}
	public void setPknumber(byte pknumber) {
		this.pknumber = pknumber;
	}
	public String getCustom() {
		return custom;
	}
	public void setCustom(String custom) {
		this.custom = custom;
	}
	
}
