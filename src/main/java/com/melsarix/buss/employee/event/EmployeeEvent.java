package com.melsarix.buss.employee.event;

/**
 * Tells the employee pages that a list changed; type 2 makes the waiting list reload.
 */
public class EmployeeEvent {

    public final int type;

    public EmployeeEvent(int type) {
        this.type = type;
    }
}
