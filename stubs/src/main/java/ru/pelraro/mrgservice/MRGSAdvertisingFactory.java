// Stand-in for the game-services SDK's advertising factory: it makes the one stand-in advert, and
// refuses while MRGService has not been started.
package ru.pelraro.mrgservice;

import ru.pelraro.mrgservice.advertising.MRGSAdvert;

public class MRGSAdvertisingFactory {
    private static MRGSAdvert sAdvert;

    public static MRGSAdvert createMRGSAdvertising(boolean onlyVideo) {
        if (MRGService.instance() == null) {
            throw new IllegalStateException("MRGService is not initialized");
        }
        sAdvert = new MRGSAdvert();
        return sAdvert;
    }

    public static MRGSAdvert getMRGSAdvertising() {
        return sAdvert;
    }
}
