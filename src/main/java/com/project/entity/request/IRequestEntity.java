/*
 * Contract for request entities: each one exposes a cid and a pwd through getter and setter pairs.
 */
package com.project.entity.request;

import com.project.entity.IEntity;

public interface IRequestEntity extends IEntity {

    public String getCid();

    public void setCid(String cid);

    public String getPwd();

    public void setPwd(String pwd);

}
