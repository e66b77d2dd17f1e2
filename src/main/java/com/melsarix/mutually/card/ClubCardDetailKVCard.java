package com.melsarix.mutually.card;

/**
 * A key and value row of a club card's detail. vcolor is the value's colour, -1 for the default;
 * flag shows an arrow, for a row that opens more.
 */
public class ClubCardDetailKVCard extends BaseCard {
    public String key;
    public String value;
    public int vcolor = -1;
    public boolean flag;

    public ClubCardDetailKVCard(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public ClubCardDetailKVCard(String key, String value, int vcolor, boolean flag) {
        this(key, value);
        this.vcolor = vcolor;
        this.flag = flag;
    }
}
