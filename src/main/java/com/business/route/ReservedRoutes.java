/*
 * Empty class; it declares no routes or other members.
 */
package com.business.route;

public class ReservedRoutes {
}
