/*
 * Inverts GpstoGaode.wgsToGcj numerically: the guess starts at the input, and each pass shifts it
 * by the remaining forward-conversion error.
 */
package zalnemex.net.kobelco.map;

import java.util.HashMap;

/**
 * 高德（GCJ-02）坐标转 GPS（WGS-84）坐标：反复修正，使正向偏移后回到原坐标
 */
public class GaodetoGps {

    /**
     * 结果的键为 "lat" 和 "lon"
     */
    public static HashMap<String, Double> zhuanhuan(double lat, double lon) {
        double wgsLat = lat;
        double wgsLon = lon;
        for (int i = 0; i < 10; i++) {
            double[] gcj = GpstoGaode.wgsToGcj(wgsLat, wgsLon);
            double dLat = lat - gcj[0];
            double dLon = lon - gcj[1];
            wgsLat += dLat;
            wgsLon += dLon;
            // The break comes after the update, so the last correction is kept, with ten passes as
            // the cap; outside China the first error is zero.
            if (Math.abs(dLat) < 1e-9 && Math.abs(dLon) < 1e-9) {
                break;
            }
        }
        HashMap<String, Double> map = new HashMap<String, Double>();
        map.put("lat", wgsLat);
        map.put("lon", wgsLon);
        return map;
    }
}
