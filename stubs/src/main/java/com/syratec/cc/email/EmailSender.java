// Stand-in for the platform's e-mail module: checks the addresses of an e-mail and writes it to the log (no mail
// server).
package com.syratec.cc.email;

import java.util.Collection;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class EmailSender {

    private static final Logger LOG = Logger.getLogger(EmailSender.class);
    private static final EmailSender DEFAULT = new EmailSender();
    private static final Pattern ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    public static EmailSender getDefaultEmailSender() {
        return DEFAULT;
    }

    /** Sends an e-mail to the addresses; an address that is not one is refused. */
    public void send(Collection<String> to, String subject, String body) {
        if (to == null || to.isEmpty()) {
            throw new IllegalArgumentException("No recipient");
        }
        for (String address : to) {
            if (address == null || !ADDRESS.matcher(address.trim()).matches()) {
                throw new IllegalArgumentException("Not an e-mail address: " + address);
            }
        }
        LOG.info("e-mail to " + to + ": " + subject);
    }
}
