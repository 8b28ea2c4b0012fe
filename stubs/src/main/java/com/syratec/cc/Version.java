// Stand-in for the platform's common library (com.syratec.cc): the software version of this build.
package com.syratec.cc;

public final class Version {

    /** The version SAT stamps on the items it creates and compares with their versions. */
    public static final String VERSION_ID = "12.0.0";

    private Version() {
    }
}
