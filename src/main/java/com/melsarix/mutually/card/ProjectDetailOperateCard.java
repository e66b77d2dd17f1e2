/*
 * Title, image URI and policy route for one operate row.
 */
package com.melsarix.mutually.card;

public class ProjectDetailOperateCard extends BaseCard {
    public String title;
    public String image;
    public String policy;
}
