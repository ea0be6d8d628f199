// Stand-in for the game-services SDK's advert (no ad network here): loading fails, nothing can be
// shown, and showing finishes at once.
package ru.pelraro.mrgservice.advertising;

public class MRGSAdvert {
    private LoadDelegate mLoadDelegate;
    private ShowDelegate mShowDelegate;

    public interface LoadDelegate {
        void onAdvertisingLoaded();

        void onAdvertisingLoadingError();
    }

    public interface ShowDelegate {
        void onAdvertisingFinished(boolean complete);
    }

    public void setLoadDelegate(LoadDelegate delegate) {
        mLoadDelegate = delegate;
    }

    public void setShowDelegate(ShowDelegate delegate) {
        mShowDelegate = delegate;
    }

    public void loadContent() {
        if (mLoadDelegate != null) {
            mLoadDelegate.onAdvertisingLoadingError();
        }
    }

    public boolean canShowContent() {
        return false;
    }

    public void showContent() {
        if (mShowDelegate != null) {
            mShowDelegate.onAdvertisingFinished(false);
        }
    }
}
