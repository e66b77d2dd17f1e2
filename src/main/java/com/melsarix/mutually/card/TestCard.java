/*
 * Test card holding a name and a url given to its only constructor.
 */
package com.melsarix.mutually.card;

/**
 * 测试cardBean
 */

public class TestCard extends BaseCard{
    public String name;
    public String url;

    public TestCard(String name, String url){
        this.name = name;
        this.url = url;
    }
}
