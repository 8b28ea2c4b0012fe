// Stand-in for the platform's e-mail module: sends e-mails into an in-memory outbox (no mail server), where they
// can be read back in the order sent.
package com.syratec.cc.email;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import lombok.Value;

public class EmailSender {

    private static final EmailSender DEFAULT = new EmailSender();
    private static final Pattern ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** One e-mail sent. */
    @Value
    public static class Email implements Serializable {

        private static final long serialVersionUID = 1L;

        List<String> to;
        String subject;
        String body;
        long sentAt;
    }

    private final List<Email> outbox = Collections.synchronizedList(new ArrayList<>());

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
        outbox.add(new Email(new ArrayList<>(to), subject, body, System.currentTimeMillis()));
    }

    public List<Email> getOutbox() {
        synchronized (outbox) {
            return new ArrayList<>(outbox);
        }
    }
}
