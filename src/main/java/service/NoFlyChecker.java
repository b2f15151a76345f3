package service;

import com.o3dr.services.android.lib.drone.property.DAHome;
import com.skydroid.tower.basekit.utils.common.LibKit;

import nofly.NoFlyZoneService;

/** Asks the no-fly zone service whether a position lies in a zone; answers on the main thread. */
public final class NoFlyChecker {

    public interface Callback {
        /** succeed: the position lies in a zone, msg its message (else the service's answer). */
        void onResult(boolean succeed, String msg, int code);
    }

    public static void check(DAHome home, String account, Callback callback) {
        String zone = NoFlyZoneService.INSTANCE.zoneAt(home.latitude, home.longitude, account);
        LibKit.INSTANCE.getHandler().post(() ->
                callback.onResult(zone != null, zone != null ? zone : NoFlyZoneService.OUTSIDE, 0));
    }
}
