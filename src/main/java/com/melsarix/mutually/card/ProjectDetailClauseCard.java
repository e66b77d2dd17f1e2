/*
 * Holds a clause title and its text; the constructor stores its content argument in clause.
 */
package com.melsarix.mutually.card;

/**
 * 条款
 *
 */
public class ProjectDetailClauseCard extends BaseCard {

    public ProjectDetailClauseCard(String title,String content) {
        this.title = title;
        this.clause = content;
    }

    public String title;
    public String clause;
}
