/*
 * Deprecated subclass adding nothing beyond passing root to its parent.
 */
package com.syratec.sat.vccconfig;

@Deprecated
public final class VccConfig extends com.syratec.inf.interfaces.VccConfig {

    public VccConfig(String root) {
        super(root);
    }
}
