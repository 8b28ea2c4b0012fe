/*
 * Same-package subclass of the inf NamedIdObjectFactory whose private constructor blocks
 * instantiation and subclassing.
 */
package com.syratec.sat;

public class NamedIdObjectFactory extends com.syratec.inf.NamedIdObjectFactory {

    private NamedIdObjectFactory() {
    }

}
