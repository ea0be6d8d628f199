// Stand-in for the game-services SDK's list: a plain list.
package ru.pelraro.mrgservice;

import java.util.ArrayList;

public class MRGSList extends ArrayList<Object> {
}
