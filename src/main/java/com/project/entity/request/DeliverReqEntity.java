/*
 * Request entity that adds a cnt value, 1000 unless set, to AbstractRequestEntity's fields.
 */
package com.project.entity.request;

public class DeliverReqEntity extends AbstractRequestEntity {

    private int cnt = 1000;

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
