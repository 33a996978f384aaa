package com.project.entity.request;

/**
 * 报告获取
 */
public class ReportReqEntity extends AbstractRequestEntity {

    /**
     * 获取状态报告
     */
    private int cnt = 1000;

    /**
     * Returns 1000 until setCnt stores another value; setCnt applies no range check.
     */
    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
