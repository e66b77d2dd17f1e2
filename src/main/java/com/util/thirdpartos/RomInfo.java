package com.util.thirdpartos;

/**
 * The system ROM a device runs: its name (e.g. MIUI, EMUI, or Android for a plain system), the
 * ROM's version and the build number.
 */
public class RomInfo {
    private final String name;
    private final String version;
    private final String versionNumber;

    public RomInfo(String name, String version, String versionNumber) {
        this.name = name;
        this.version = version;
        this.versionNumber = versionNumber;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionNumber() {
        return versionNumber;
    }
}
