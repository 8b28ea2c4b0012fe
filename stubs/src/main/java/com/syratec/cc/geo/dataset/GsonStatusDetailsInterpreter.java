// Stand-in for the platform's geo data service: status details as a text for people.
package com.syratec.cc.geo.dataset;

public class GsonStatusDetailsInterpreter {

    public String transform(GsonStatusDetails details) {
        return details.getError() == null ? null : "Error: " + details.getError();
    }
}
