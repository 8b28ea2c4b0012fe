package com.syratec.sat;

import static org.junit.Assert.assertNotNull;

import com.syratec.inf.ejb.container.DbSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.faces.context.FacesContext;

import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.security.Identity;

/** Code run in the started program as one request of a page, in a session signed in as the seeded administrator. */
public final class SignedInCall {

    /** the messages of the sign-in itself, not shown by {@link #messages} */
    private static final ThreadLocal<Integer> SIGN_IN_MESSAGES = new ThreadLocal<>();

    private SignedInCall() {
    }

    public static <T> T run(Callable<T> code) throws Exception {
        SatServer.baseUrl();
        Lifecycle.beginCall();
        try {
            Identity identity = Identity.instance();
            identity.getCredentials().setUsername(DbSettings.get("sat.admin.name", null));
            identity.getCredentials().setPassword(DbSettings.get("sat.admin.password", null));
            assertNotNull(identity.login());
            SIGN_IN_MESSAGES.set(allMessages().size());
            return code.call();
        } finally {
            Lifecycle.endCall();
        }
    }

    /** the messages of the code run, as h:messages shows them */
    public static List<String> messages() {
        List<String> messages = allMessages();
        return messages.subList(SIGN_IN_MESSAGES.get(), messages.size());
    }

    private static List<String> allMessages() {
        List<String> messages = new ArrayList<>();
        FacesContext.getCurrentInstance().getMessages().forEachRemaining(m -> messages.add(m.getSummary()));
        return messages;
    }
}
