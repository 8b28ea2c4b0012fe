package com.syratec.sat.host;

import com.syratec.logging.ModuleAction;

import java.io.Serializable;

public interface HostAction extends Serializable
{
  /**
   * Gets user-friendly name of this action.
   */
  String getName();

  ModuleAction getModuleAction();
  
  /**
   * Returns action specific info to be stored in SAT log.
   * @return string to be logged
   * or {@code null} if no any additional info is needed.
   */
  String getActionSpecificLogInfo();

  /**
   * Runs the action against the server with this name. Any failure propagates to the caller.
   */
  void perform(final String serverName) throws Exception;
}
