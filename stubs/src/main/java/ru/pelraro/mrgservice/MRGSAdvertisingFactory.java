// Stand-in for the game-services SDK's advertising factory: it makes the one stand-in advert.
package ru.pelraro.mrgservice;

import ru.pelraro.mrgservice.advertising.MRGSAdvert;

public class MRGSAdvertisingFactory {
    private static MRGSAdvert sAdvert;

    public static MRGSAdvert createMRGSAdvertising(boolean onlyVideo) {
        sAdvert = new MRGSAdvert();
        return sAdvert;
    }

    public static MRGSAdvert getMRGSAdvertising() {
        return sAdvert;
    }
}
