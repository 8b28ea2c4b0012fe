/*
 * Defines the server actions a user can run on a host, and create builds one of each: start, stop,
 * sync and broadcast message, in that order. Their constructors are private, so instances are made
 * inside this factory. Each action's final perform opens a remote call to the named server for the
 * domain-host MBean and hands the proxy to the subclass's performAction. Actions are identified by
 * their ModuleAction, from which equals, hashCode and getName all derive. The broadcast action
 * also carries a message, which is set before perform and echoed into the log info.
 */
package com.syratec.sat.host;

import com.syratec.inf.RemoteUtils;
import com.syratec.inf.domain.BroadcastMessageSendingException;
import com.syratec.inf.domain.DomainHostServiceMBean;
import com.syratec.logging.ModuleAction;
import com.syratec.service.VccServiceUtils;
import com.syratec.util.Executable;
import com.syratec.util.FieldAppender;

import java.util.ArrayList;
import java.util.List;

public final class HostActionsFactory
{
  private static final String LOGGING_MESSAGE_TO_SERVER = "Message: \"%1$s\"";
  
  /**
   * Returns a new list of new instances on each call, so one caller's list or selected action
   * never affects another's.
   */
  public static List<HostAction> create()
  {
    final List<HostAction> actions = new ArrayList<>();
    
    actions.add(new StartHostAction());
    actions.add(new StopHostAction());
    actions.add(new SyncHostAction());
    actions.add(new BroadcastMessageAction()); 
    
    return actions;
  }

  private HostActionsFactory()
  {
  }

  public static abstract class BaseHostAction implements HostAction
  {
    private final ModuleAction moduleAction;
    
    public BaseHostAction(final ModuleAction moduleAction)
    {
      this.moduleAction = moduleAction;
    }
    
    @Override
    public final String getName()
    {
      return moduleAction.getName();
    }
    
    @Override
    public final void perform(final String serverName) 
      throws Exception
    {
      // performAction runs inside the Executable callback with the proxy that RemoteUtils
      // supplies; the callback returns null because there is no result to pass back.
      RemoteUtils.remoteCall(
        serverName, 
        "five9.inf:service=DomainHost",
        DomainHostServiceMBean.class,
        new Executable<Void, DomainHostServiceMBean, Exception>()
      {
        @Override
        public Void execute(DomainHostServiceMBean service) throws Exception
        {
          performAction(service);
          return null;
        }
      });
    }
    
    protected abstract void performAction(final DomainHostServiceMBean service) throws Exception;

    @Override
    public String getActionSpecificLogInfo()
    {
      return null;
    }
    
    @Override
    public final ModuleAction getModuleAction()
    {
      return moduleAction;
    }
    
    @Override
    public final String toString()
    {
      return FieldAppender.objectToString(this);
    }

    @Override
    public final int hashCode()
    {
      final int prime = 31;
      int result = 1;
      result = prime * result
          + ((moduleAction == null) ? 0 : moduleAction.hashCode());
      return result;
    }

    @Override
    public final boolean equals(Object obj)
    {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      // Exact class comparison keeps two different action types from being equal. Same type plus
      // equal ModuleAction makes a freshly created instance equal to an entry of an earlier list.
      if (getClass() != obj.getClass())
        return false;
      BaseHostAction other = (BaseHostAction) obj;
      if (moduleAction == null)
      {
        if (other.moduleAction != null)
          return false;
      }
      else if (!moduleAction.equals(other.moduleAction))
        return false;
      return true;
    }
  }
  
  public static class StartHostAction extends BaseHostAction
  {
    private StartHostAction()
    {
      super(ModuleAction.SERVER_START);
    }
    
    @Override
    protected final void performAction(final DomainHostServiceMBean service)
    {
      // The proxied service is not used here; start goes through the service manager by service
      // name, with a null second argument.
      VccServiceUtils.getServiceManager().startService("DomainHost", null);
    }
  }
  
  public static class StopHostAction extends BaseHostAction
  {
    private StopHostAction()
    {
      super(ModuleAction.SERVER_STOP);
    }
    
    @Override
    protected final void performAction(final DomainHostServiceMBean service)
    {
      VccServiceUtils.getServiceManager().stopService("DomainHost");
    }
  }
  
  public static class SyncHostAction extends BaseHostAction
  {
    private SyncHostAction()
    {
      super(ModuleAction.SERVER_SYNC);
    }
    
    @Override
    protected final void performAction(final DomainHostServiceMBean service)
    {
      service.sync();
    }
  }
  
  public static class BroadcastMessageAction extends BaseHostAction
  {
    private String message;
    
    private BroadcastMessageAction()
    {
      super(ModuleAction.SERVER_MESSAGE);
    }
    
    public String getMessage()
    {
      return message;
    }
    
    public void setMessage(final String message)
    {
      this.message = message;
    }
    
    @Override
    public final String getActionSpecificLogInfo()
    {
      // Example: the message hi gives Message: "hi", and an unset message gives Message: "null".
      return String.format(LOGGING_MESSAGE_TO_SERVER, message);
    }
    
    @Override
    protected final void performAction(final DomainHostServiceMBean service)
      throws BroadcastMessageSendingException
    {
      service.sendBroadcastMsgAPI(message);
    }
  }
}
