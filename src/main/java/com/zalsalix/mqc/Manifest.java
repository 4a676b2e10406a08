/*
 * Holds only an empty nested permission class.
 */
package com.zalsalix.mqc;

public final class Manifest {

    public final static class permission {

    }

}
