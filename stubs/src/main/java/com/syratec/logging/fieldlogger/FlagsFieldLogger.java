// Stand-in for the platform's audit library (com.syratec.logging.fieldlogger): how a flag bit appears in the audit log.
package com.syratec.logging.fieldlogger;

public final class FlagsFieldLogger {

    private FlagsFieldLogger() {
    }

    public enum Flag {
        ENABLED("ENABLED"),
        DISABLED("DISABLED");

        private final String name;

        Flag(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
