// Stand-in for the game-services SDK's server data: only its delegate type. No server sends data here.
package ru.pelraro.mrgservice;

public class MRGSServerData {
    public interface MRGSServerDataDelegate {
        void loadServerDataDidFinished(MRGSMap data);

        void loadPromoBannersDidFinished(MRGSMap data);
    }
}
