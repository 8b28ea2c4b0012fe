/*
 * Unchecked exception that carries only a message string.
 */
package com.syratec.sat.rest;

public class NoSuchRestItemFieldException extends RuntimeException {

    public NoSuchRestItemFieldException(String message) {
        super(message);
    }
    
}
