package com.project.entity;

/**
 * entity
 */
public interface IEntity {
}
