/*
 * Groups four empty nested interfaces that declare no constants.
 */
package com.zalsalix.mqc.common;

public class LocalConstants {

    public interface Bundle {

    }

    public interface SP {

    }

    public interface Bus {

    }

    public interface ViewModel {

    }

}
