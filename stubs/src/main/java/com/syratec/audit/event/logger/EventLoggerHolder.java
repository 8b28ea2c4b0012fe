// Stand-in for the platform's audit service (com.syratec.audit.event.logger): the event logger of this process.
package com.syratec.audit.event.logger;

import org.apache.log4j.Logger;

/**
 * The platform sends these events to its audit service; here the process's logger writes each event to the log4j
 * category "com.syratec.audit.event".
 */
public final class EventLoggerHolder {

    private static final EventLogger INSTANCE = new Log4jEventLogger();

    private EventLoggerHolder() {
    }

    public static EventLogger get() {
        return INSTANCE;
    }

    private static final class Log4jEventLogger implements EventLogger {
        private static final Logger LOG = Logger.getLogger("com.syratec.audit.event");

        @Override
        public void onUserNameChanged(Long domainId, Source source, User oldUser, User newUser) {
            LOG.info("user name changed: domain=" + domainId + " " + oldUser + " -> " + newUser + " by " + source);
        }

        @Override
        public void onChangePassword(Long domainId, Source source, User user, boolean byAdministrator) {
            LOG.info("password changed: domain=" + domainId + " " + user + " byAdministrator=" + byAdministrator
                    + " by " + source);
        }
    }
}
