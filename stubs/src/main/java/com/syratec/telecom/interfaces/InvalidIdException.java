// Stand-in for the platform's telecom module: an id that names no known board constant.
package com.syratec.telecom.interfaces;

public class InvalidIdException extends Exception {

    public InvalidIdException(String message) {
        super(message);
    }
}
