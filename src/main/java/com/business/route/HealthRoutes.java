/*
 * Holds the route path string for the health demo activity.
 */
package com.business.route;

public class HealthRoutes {

    public static class HealthPaths {
        public static final String HEALTH_DEMO_PATH = "/health/activity/healthdemo";
    }
}
