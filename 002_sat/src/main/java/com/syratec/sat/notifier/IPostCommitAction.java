/*
 * Contract for work that PostCommitActions runs; perform may throw KnownException.
 */
package com.syratec.sat.notifier;

import com.syratec.inf.interfaces.KnownException;

public interface IPostCommitAction {
    void perform() throws KnownException;
}
