/*
 * Runtime-visible annotation giving the bit index that FlagsConverter maps a boolean field to.
 */
package com.syratec.sat.flags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Flag {

    int value();
}
