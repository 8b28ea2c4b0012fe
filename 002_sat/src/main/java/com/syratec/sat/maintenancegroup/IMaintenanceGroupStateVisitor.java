/*
 * Callbacks, one for each maintenance group state, so a caller can branch on the state.
 */
package com.syratec.sat.maintenancegroup;

public interface IMaintenanceGroupStateVisitor {

    void failed();

    void idle();

    void connected();

    void scheduled();

    void started();

    void completing();
}
