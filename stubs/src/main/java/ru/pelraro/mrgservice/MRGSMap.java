// Stand-in for the game-services SDK's map: a plain map.
package ru.pelraro.mrgservice;

import java.util.HashMap;

public class MRGSMap extends HashMap<Object, Object> {
}
