/*
 * Demo item type adding no fields, mapped to Container0001 in the demo.
 */
package com.solnedex.base.adapter.modulation.demo.items;

import com.solnedex.base.adapter.modulation.core.Item;

public class FirstDemoItem extends Item{
    // ... 定义相关的消息属性
}
