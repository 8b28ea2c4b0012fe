// Stand-in for the platform's JMS server MBean (five9:service=JMS): SAT only reaches it to tell it that durable
// subscriptions changed; the in-process platform has no subscriptions to reload.
package com.syratec.jms;

public final class JmsProvider {

    private static final JmsProvider INSTANCE = new JmsProvider();

    private JmsProvider() {
    }

    public static JmsProvider getInstance() {
        return INSTANCE;
    }
}
