package com.caldevo.main.modules.bean;

/**
 * Base Bean Class
 */

public class BaseBean {
}
