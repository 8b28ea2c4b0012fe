/*
 * Thrown per item so that item counts as ignored, not failed.
 */
package com.syratec.sat.freedom;

final public class ItemIgnoredException extends Exception {
}
