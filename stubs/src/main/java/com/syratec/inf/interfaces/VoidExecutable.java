// Stand-in for the platform's EJB module (zion-ejb-sat): an Executable that returns nothing.
package com.syratec.inf.interfaces;

import com.syratec.util.Executable;

public abstract class VoidExecutable<S, E extends Exception> implements Executable<Void, S, E> {

    public abstract void doExecute(S service) throws E;

    @Override
    public Void execute(S service) throws E {
        doExecute(service);
        return null;
    }
}
