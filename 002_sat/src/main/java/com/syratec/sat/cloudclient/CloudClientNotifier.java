/*
 * Collects cloud client changes during one event scope and broadcasts them as a single
 * CloudClientUpdatedMessage to all datacenters and hosts through the DCCom controller. The handler
 * calls created, updated and removed with an environment id and a client id, and each call adds an
 * entry to its own set. perform builds the message from the three sets and sends nothing when all
 * of them are empty.
 */
package com.syratec.sat.cloudclient;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.notifications.CloudClientUpdatedMessage;
import com.syratec.sat.notifier.IPostCommitAction;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name( "cloudClientNotifier" )
@Scope( ScopeType.EVENT )
public class CloudClientNotifier implements IPostCommitAction 
{
    private static final Logger LOG = new Logger( CloudClientNotifier.class );
    
    @In private DCComController dccomController;
    
    /**
     * Turns the collected created, updated and removed sets into the message that is sent.
     */
    private Function< CloudClientUpdatedMessage.CloudClientChanges, CloudClientUpdatedMessage > messageFactory = 
        CloudClientUpdatedMessage::new;
    
    /**
     * The sets live as long as this event-scoped component, and perform does not clear them.
     */
    private final Set< CloudClientUpdatedMessage.CloudClientData > created = new HashSet<>(); 
    private final Set< CloudClientUpdatedMessage.CloudClientData > updated = new HashSet<>(); 
    private final Set< CloudClientUpdatedMessage.CloudClientData > removed = new HashSet<>(); 
    
    public void created( Long cloudEnvId, Long clientId ) {
        created.add( new CloudClientUpdatedMessage.CloudClientData( cloudEnvId, clientId ) );
    }
    
    public void updated( Long cloudEnvId, Long clientId ) {
        updated.add( new CloudClientUpdatedMessage.CloudClientData( cloudEnvId, clientId ) );
    }
    
    public void removed( Long cloudEnvId, Long clientId ) {
        removed.add( new CloudClientUpdatedMessage.CloudClientData( cloudEnvId, clientId ) );
    }
    
    @Override
    public void perform() throws KnownException {
        LOG.entering( Level.INFO, "perform", new Object[]{ updated } );
        // Skips sending entirely when no change was recorded.
        if ( !created.isEmpty() || !updated.isEmpty() || !removed.isEmpty() ) {
            // The message goes to every datacenter and every host, and is cast because sendMessage
            // takes a Serializable.
            dccomController.sendMessage(
                DCComProvider.DATACENTER_ALL, 
                DCComProvider.HOST_ALL,
                ( Serializable ) messageFactory.apply( new CloudClientUpdatedMessage.CloudClientChanges( 
                    created, updated, removed ) ) );
        }
    }
}
