package com.project.entity.request;

/**
 * Holds the cid and pwd credentials that every request carries.
 */
public abstract class AbstractRequestEntity implements IRequestEntity {

    private String cid;

    private String pwd;

    /**
     * ClientVerifyTest sets these unencoded, so cid 1 with pwd 1 passes and pwd 2 fails. HTTP and
     * SOAP callers send them Base64-coded.
     */
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
