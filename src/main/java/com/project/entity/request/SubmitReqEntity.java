package com.project.entity.request;

/**
 * 信息发送
 */
public abstract class SubmitReqEntity extends AbstractRequestEntity {

}
