package com.evredex.drugshop.app;

import java.util.Comparator;

public class SortKeyComparator implements Comparator<Object> {
    @Override
    public int compare(Object o1, Object o2) {
        return compareKeys((Response)o1, (Response)o2);
    }

    // "@" sorts first, "#" sorts last, everything else by natural order
    public int compareKeys(Response k1, Response k2) {
        // When k1 is "@" or k2 is "#", k1 sorts first (-1).
        if(!k1.getSortKey().equals("@") && !k2.getSortKey().equals("#")) {
            // Otherwise, when k1 is "#" or k2 is "@", k1 sorts after (1). Two "@" or two "#" keys
            // never compare equal, so the ordering is not symmetric for them.
            return !k1.getSortKey().equals("#") && !k2.getSortKey().equals("@")?k1.getSortKey().compareTo(k2.getSortKey()):1;
        } else {
            return -1;
        }
    }
}
