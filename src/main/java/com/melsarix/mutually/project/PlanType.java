package com.melsarix.mutually.project;

/**
 * The mutual-aid plans a member can join, by age band, each with its project uuid. NONE is the
 * plan open to every member.
 */
public enum PlanType {
    NONE("c0a8f5e2-0000-4000-8000-000000000000"),
    CHILD("c0a8f5e2-0000-4000-8000-000000000001"),
    LOVE("c0a8f5e2-0000-4000-8000-000000000002"),
    OLD("c0a8f5e2-0000-4000-8000-000000000003");

    private final String uuid;

    PlanType(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The plan of a project uuid, or null for an unknown or missing one.
     */
    public static PlanType fromUuid(String uuid) {
        for (PlanType type : values()) {
            if (type.uuid.equals(uuid)) {
                return type;
            }
        }
        return null;
    }
}
