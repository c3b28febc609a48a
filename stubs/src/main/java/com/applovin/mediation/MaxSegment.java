// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxSegment). Not the real library.
package com.applovin.mediation;

import java.util.ArrayList;
import java.util.List;

public final class MaxSegment {
    private final int key;
    private final List<Integer> values;

    public MaxSegment(int key, List<Integer> values) {
        this.key = key;
        this.values = new ArrayList<>(values);
    }
}
