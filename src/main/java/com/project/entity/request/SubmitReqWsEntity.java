/*
 * Submit request holding a list of SubmitMsgEntity items; the list starts empty and
 * setSubmitMsgList replaces it whole.
 */
package com.project.entity.request;

import java.util.ArrayList;
import java.util.List;

public class SubmitReqWsEntity extends SubmitReqEntity{


    private List<SubmitMsgEntity> submitMsgList = new ArrayList<>();

    public List<SubmitMsgEntity> getSubmitMsgList() {
        return submitMsgList;
    }

    public void setSubmitMsgList(List<SubmitMsgEntity> submitMsgList) {
        this.submitMsgList = submitMsgList;
    }
}
