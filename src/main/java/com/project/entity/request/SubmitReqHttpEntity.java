/*
 * Carries one HTTP sendSms request with the same message fields that SubmitMsgEntity holds per WS
 * message. Because the fields are single, an HTTP submit is one message whose destinations share
 * one comma-joined string.
 */
package com.project.entity.request;

/**
 * An HTTP submit: one message to comma-separated mobiles.
 */
public class SubmitReqHttpEntity extends SubmitReqEntity {

    private String content;
    private String custom;
    /**
     * Unlike a WS message, an HTTP submit is accepted with format and ssid left out.
     */
    private byte format;
    private String lcode;
    /**
     * Destinations as one comma-joined string; a full-width comma also separates them, so "a，b"
     * gives two mobiles.
     */
    private String mobile;
    /**
     * Counted from mobile; a total of 101 is refused with 10005.
     */
    private int mobileCnt;
    private String sign;
    /**
     * A non-numeric ssid in the request is refused with 10003.
     */
    private long ssid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public byte getFormat() {
        return format;
    }

    public void setFormat(byte format) {
        this.format = format;
    }

    public String getLcode() {
        return lcode;
    }

    public void setLcode(String lcode) {
        this.lcode = lcode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobileCnt() {
        return mobileCnt;
    }

    public void setMobileCnt(int mobileCnt) {
        this.mobileCnt = mobileCnt;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getSsid() {
        return ssid;
    }

    public void setSsid(long ssid) {
        this.ssid = ssid;
    }
}
