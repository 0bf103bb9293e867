package com.evredex.drugshop.app;

import java.util.Comparator;

public class SortKeyComparator implements Comparator<Object> {
    @Override
    public int compare(Object o1, Object o2) {
        return compareKeys((NameIndexItem)o1, (NameIndexItem)o2);
    }

    // "@" sorts first, "#" sorts last, everything else by natural order
    public int compareKeys(NameIndexItem k1, NameIndexItem k2) {
        if(k1.getIndexLetter().equals(k2.getIndexLetter())) {
            return 0;
        }
        // When k1 is "@" or k2 is "#", k1 sorts first (-1).
        if(!k1.getIndexLetter().equals("@") && !k2.getIndexLetter().equals("#")) {
            // Otherwise, when k1 is "#" or k2 is "@", k1 sorts after (1). Two "@" or two "#" keys
            // compare equal above, so the ordering stays symmetric for them.
            return !k1.getIndexLetter().equals("#") && !k2.getIndexLetter().equals("@")?k1.getIndexLetter().compareTo(k2.getIndexLetter()):1;
        } else {
            return -1;
        }
    }
}
