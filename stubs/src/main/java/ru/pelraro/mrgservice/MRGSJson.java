// Stand-in for the game-services SDK's JSON helper, on Android's org.json.
package ru.pelraro.mrgservice;

import org.json.JSONObject;

public class MRGSJson {
    public static String stringWithMap(MRGSMap map) {
        return new JSONObject(map).toString();
    }
}
