// Stand-in for the game engine's helper: no writable path yet, as before the engine is set up.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    /**
     * Always empty here; cocos2d-x gives the app's writable directory.
     */
    public static String getCocos2dxWritablePath() {
        return "";
    }
}
