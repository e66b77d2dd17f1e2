/*
 * Demo item type adding no fields, mapped to Container0002 in the demo.
 */
package com.solnedex.base.adapter.modulation.demo.items;

import com.solnedex.base.adapter.modulation.core.Item;

public class SecondDemoItem extends Item{
    // ... 定义相关的消息属性
}
