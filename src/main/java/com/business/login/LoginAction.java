/*
 * Declares one no-argument action, run through execute.
 */
package com.business.login;

public interface LoginAction {

    void execute();
}
