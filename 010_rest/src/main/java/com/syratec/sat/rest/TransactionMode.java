/*
 * Lists the two transaction modes referred to by the batch documentation texts.
 */
package com.syratec.sat.rest;

public enum TransactionMode {
    PER_ITEM,
    ALL_OR_NOTHING
}
