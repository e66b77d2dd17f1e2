/*
 * Carries one question-and-answer entry as a title and its content text.
 */
package com.melsarix.mutually.card;

/**
 * 项目详情 QA Card
 */

public class ProjectDetailQAItemCard extends BaseCard {
    public String title;
    public String content;
}
