package com.melsarix.mutually.compat.entity;

/**
 * 公共实体基类
 */

public class BaseEntity {
}
