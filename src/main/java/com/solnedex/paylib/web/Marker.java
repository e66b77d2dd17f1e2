package com.solnedex.paylib.web;

/**
 * 接口标记接口
 */

public interface
Marker {
}
