/*
 * Response type for a submit; it declares no members of its own beyond those of
 * AbstractResponseEntity.
 */
package com.project.entity.response;

public class SubmitRespEntity extends AbstractResponseEntity {
	
}
