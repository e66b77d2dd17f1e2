/*
 * Holds only the nested RouteGroup class, and neither class declares any members.
 */
package com.business.route;

public class RouteHolder {
    public static class RouteGroup {
    }
}
