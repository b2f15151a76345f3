package core;

import hw.Vehicle;

import java.util.Arrays;

/** The app-wide objects: the one vehicle connection and what it reports. */
public final class AppRuntime {
    private static final AppRuntime INSTANCE = new AppRuntime();

    public Vehicle drone;
    public final Firmware firmware = new Firmware();

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public final class Firmware {
        /** Whether the connected vehicle's firmware is at least major.minor.patch. */
        public boolean isVersionAtLeast(int major, int minor, int patch) {
            return Arrays.compare(drone.firmware, new int[]{major, minor, patch}) >= 0;
        }
    }
}
