package com.melsarix.mutually.base;

/**
 * Common parent of the module's data beans.
 */
public class BaseBean {
}
