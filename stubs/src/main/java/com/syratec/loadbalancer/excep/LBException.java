// Stand-in for the platform's F5 load balancer client: a load balancer refused or failed a request; the context,
// when the device answered, holds its error text.
package com.syratec.loadbalancer.excep;

import java.io.Serializable;

import lombok.Getter;

public class LBException extends Exception {

    private static final long serialVersionUID = 1L;

    /** What the device answered (the in-process balancers answer no error text). */
    @Getter
    public static class Context implements Serializable {

        private static final long serialVersionUID = 1L;

        private String error;
    }

    private final Context context;

    public LBException(String message) {
        this(message, null);
    }

    public LBException(String message, Context context) {
        super(message);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
