/*
 * An immutable pair for returning two values at once; neither item is checked for null.
 */
package com.dc.angry.base.arch.tuple;

public class Tuple2<A, B> {
    private final A item1;
    private final B item2;

    public Tuple2(A item1, B item2) {
        this.item1 = item1;
        this.item2 = item2;
    }

    public A getItem1() {
        return item1;
    }

    public B getItem2() {
        return item2;
    }
}
