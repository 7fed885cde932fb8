/*
 * Final class with no fields and no behavior beyond its public constructor.
 */
package com.melnoto.yirecycle;

public final class AppHolder {

    public AppHolder() {
        super();
    }

}
