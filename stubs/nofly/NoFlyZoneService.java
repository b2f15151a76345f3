package nofly;

import hw.Vehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the no-fly zone service (not to be had here): zones (centre, radius in metres,
 * message) from zones.txt, answered from the real distance between a position and each zone.
 */
public final class NoFlyZoneService {
    public static final NoFlyZoneService INSTANCE = new NoFlyZoneService();
    public static final String OUTSIDE = "No no-fly zone at this position";

    public final List<double[]> zones = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();

    private NoFlyZoneService() {
        for (String line : Vehicle.readData(NoFlyZoneService.class, "zones.txt")) {
            String[] f = line.split("\\s+", 4);
            zones.add(new double[]{Double.parseDouble(f[0]), Double.parseDouble(f[1]), Double.parseDouble(f[2])});
            messages.add(f[3]);
        }
    }

    /** The message of the zone that holds the position, or null with none. */
    public synchronized String zoneAt(double latitude, double longitude, String account) {
        for (int i = 0; i < zones.size(); i++) {
            double[] z = zones.get(i);
            if (distanceMetres(latitude, longitude, z[0], z[1]) <= z[2]) {
                return messages.get(i);
            }
        }
        return null;
    }

    /** Great-circle distance (haversine) on a sphere of the Earth's mean radius. */
    public static double distanceMetres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }
}
