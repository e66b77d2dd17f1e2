/*
 * Key and string value posted on EventBus, such as user_nickname and its new value.
 */
package com.caldevo.main.modules.mine.event;

public class ValueEvent {

    public String key;
    public String value;

    public ValueEvent(String key, String value){
        this.key = key;
        this.value = value;
    }
}
