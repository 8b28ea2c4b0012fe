// Stand-in for the platform's concurrency library (com.syratec.concurrent): named threads in a tree of thread groups.
package com.syratec.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Threads are daemons named "<group>-<n>" in this factory's thread group; child factories own child groups. */
public class F9ThreadFactory implements ThreadFactory {

    private final ThreadGroup threadGroup;
    private final AtomicInteger counter = new AtomicInteger();

    F9ThreadFactory(ThreadGroup threadGroup) {
        this.threadGroup = threadGroup;
    }

    public ThreadGroup getThreadGroup() {
        return threadGroup;
    }

    /** A factory whose thread group is a child of this one's. */
    public F9ThreadFactory newThreadFactory(String threadGroupName) {
        return new F9ThreadFactory(new ThreadGroup(threadGroup, threadGroupName));
    }

    @Override
    public Thread newThread(Runnable task) {
        Thread thread = new Thread(threadGroup, task, threadGroup.getName() + "-" + counter.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
