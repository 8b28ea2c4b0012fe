// Stand-in for the platform's concurrency library (com.syratec.concurrent): root thread factories.
package com.syratec.concurrent;

public final class F9ThreadFactoryFactory {

    private F9ThreadFactoryFactory() {
    }

    /** A factory with a new thread group of that name below the current thread's group. */
    public static F9ThreadFactory newThreadFactory(String threadGroupName) {
        return new F9ThreadFactory(new ThreadGroup(threadGroupName));
    }
}
