/*
 * Handles creating, updating and deleting a host entity from a HostGeneralCRUDItem form item.
 * Create and update both check that the name is unique and resolve the provider, then call
 * updateHost. updateHost copies the plain fields and the audit flag and replaces the roles. The
 * role ids then decide whether the host's domain-host part and FTP part are created or removed,
 * and whether its boards are renamed or detached. Update first checks the item's optimistic-lock
 * version. It also sends a cluster audit notification when the disable-audit bit is about to
 * change. Delete is refused while the host's domain-host part is used by any domain.
 */
package com.syratec.sat.host;

import com.syratec.cc.Version;
import com.syratec.inf.DBInfo;
import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainHostLocalHome;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.util.FlagsUtil;
import com.syratec.inf.interfaces.FtpLocalHome;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.HostRoleLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.sat.DBObjectCreateException;
import com.syratec.sat.DBObjectRemoveException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.FtpUtils;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.softwareversion.IEntitySoftwareVersionProvider;
import com.syratec.sat.notifier.AuditMessagingClusterConfigNotifier;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("hostGeneralCRUDHandler")
@AutoCreate
public class HostGeneralCRUDHandler
extends EJBCRUDHandler<HostLocalHome, HostLocal, HostGeneralCRUDItem, Long>
implements IEntitySoftwareVersionProvider<HostGeneralCRUDItem, Long>
{
    private static final Logger LOG = new Logger( HostGeneralCRUDHandler.class );

    /**
     * Formatted with the requested host name when FtpUtils.isDynamicFtp rejects that name in
     * updateHost.
     */
    private static final String MSG_HOST_WITH_DYNAMIC_FTP_NAME = "It is not allowed to name host as \"%1$s\"";
    /**
     * Formatted with the ids of boards BoardUtils could not rename; it is only shown as a warning
     * and does not stop the update.
     */
    private static final String MSG_DH_BOARDS_HAVE_INVALID_NAMES = "There are boards with invalid names, so they haven't been renamed: boards' ids %1$s";

    /**
     * Object label passed to the create and remove exceptions thrown for the FTP-host part.
     */
    private static final String NAME_FTP_HOST = "FTP host";

    /**
     * Arguments are the host name, the number of domains and the joined domain ids.
     */
    public static final String MSG_CANT_DELETE_THE_HOST
        = "Can't delete Host \"%1$s\" as used by %2$s domain(s) with ids: %3$s";

    /**
     * Arguments are the number of domains and the joined domain ids; thrown when removing the
     * domain-host part while domains still reference it.
     */
    public static final String MSG_CANT_DELETE_THE_DOMAIN_HOST_ROLES
        = "Can't remove Core role as Host is used as PDC Core Host by %1$s domain(s) with ids: %2$s";

    /**
     * Length limit passed to StrUtils.join, together with the "..." marker, when listing domain
     * ids in error messages.
     */
    private static final int MSG_LENGTH_LIMIT = 250;


    /**
     * Looks up hosts by name through the home's findByName; update passes the old and new name,
     * create passes only the new one.
     */
    private NameUniquenessValidator<HostLocal> nameValidator = new NameUniquenessValidator<HostLocal>(
        Entity.SERVER,
        home -> home::findByName
    );

    /**
     * Resolves the item's provider id to a provider entity on both create and update.
     */
    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;

    @In
    private IFacesMessages jsfMessages;
    @In
    private EJBFindersProvider finders;
    @In
    private HostLocalHome hostHome;
    @In
    private DomainHostLocalHome domainHostHome;
    @In
    private FtpLocalHome ftpHome;

    /**
     * create=true lets Seam instantiate the notifier if no instance exists yet in the context.
     */
    @In(create=true)
    private AuditMessagingClusterConfigNotifier auditMessagingClusterConfigNotifier;

    public HostGeneralCRUDHandler()
    {
        // Registers the SERVER entity and a constructor reference that the base class uses to
        // build items.
        super( Entity.SERVER, HostGeneralCRUDItem::new );
    }

    @Override
    public Function<HostGeneralCRUDItem, String> getEntitySoftwareVersion()
    {
        return HostGeneralCRUDItem::getSoftwareVersion;
    }

    @Override
    public HostGeneralCRUDItem prepareNewItem()
    {
        // New items are stamped with the running Version.VERSION_ID through the package-private
        // constructor.
        return new HostGeneralCRUDItem( Version.VERSION_ID );
    }

    @Override
    public HostGeneralCRUDItem prepareCopy( Long objectId ) throws KnownException
    {
        HostGeneralCRUDItem item = super.prepareCopy( objectId );
        return item;
    }

    @Override
    protected void doUpdate( HostLocal local, HostGeneralCRUDItem item ) throws KnownException
    {
        // Builds the version of the entity as it is stored now and checks it against the version
        // the item captured when it was read, before any field is modified.
        HostEntityVersion currentEntityVersion = new HostEntityVersion( local );
        OptimisticLockException.check( getEntity().getObjectType(), currentEntityVersion, item.getEntityVersion() );

        nameValidator.validate( local.getName(), item.getName() );

        // Flag bit 1 is "disable audit events"
        if ( FlagsUtil.isSet( local.getFlags(), 1 ) != item.getFlags().isDisableAuditEvents() ) {
            // Sends a notification only when the stored bit differs from the requested value, e.g.
            // stored set and item false. This must run before updateHost writes the new flags, or
            // no difference would be seen.
            auditMessagingClusterConfigNotifier.notifyByHost( local );
        }

        // The provider is set only on update; create passes it to hostHome.create instead.
        local.setProvider( providerEntity.find( item.getProviderId() ) );
        updateHost( local, item );
    }

    @Override
    protected Long doCreate( HostGeneralCRUDItem item ) throws CreateException, KnownException
    {
        nameValidator.validate( item.getName() );

        ProviderLocal provider = providerEntity.find( item.getProviderId() );

        // The host is created with the item's name, so in the following updateHost call
        // hostNameWasChanged is false and no boards are renamed.
        HostLocal host = hostHome.create( item.getName(), provider );
        updateHost( host, item );

        return host.getId();
    }

    @Override
    protected void doDelete( HostLocal local ) throws KnownException
    {
        // If Host is a domain host then it can't be removed while used by any domain
        Collection<DomainLocal> domains = local.getDomainHost() == null ? null : local.getDomainHost().getDomains();

        if ( domains != null && !domains.isEmpty() ) // Only Host-domain hosts need to be checked
        {
            // For example, host "h1" used by domains 5 and 7 gives "Can't delete Host "h1" as used
            // by 2 domain(s) with ids: 5,7".
            throw KnownException.createFmt( MSG_CANT_DELETE_THE_HOST, local.getName(), domains.size(),
                StrUtils.join( domains.stream().map( d -> d.getId() ).iterator(), ",", "...", MSG_LENGTH_LIMIT ) );
        }
        else
        {
            // Hosts with no domain-host part, or one used by no domain, go through the default
            // deletion.
            super.doDelete( local );
        }
    }

    /**
     * Updates the Host fields, roles, and its DomainHost and FTPHost parts from the item.
     *
     * @param hostLocal
     * @param hostItem
     * @throws KnownException
     */
    private void updateHost( HostLocal hostLocal, HostGeneralCRUDItem hostItem ) throws KnownException
    {
        // Rejected before any field is written, so a refused name leaves the entity unchanged.
        if ( FtpUtils.isDynamicFtp( hostItem.getName() ) )
        {
            throw KnownException.createFmt( MSG_HOST_WITH_DYNAMIC_FTP_NAME, hostItem.getName() );
        }

        // Compared before setName overwrites the stored name; the result decides whether boards
        // are renamed later on.
        boolean hostNameWasChanged = ! StrUtils.equals( hostLocal.getName(), hostItem.getName() );
        hostLocal.setName( hostItem.getName() );
        hostLocal.setComments( hostItem.getComments() );

        // Only bit 1 is set or cleared; the other stored flag bits are kept.
        long flags = hostLocal.getFlags();
        flags = FlagsUtil.set( flags, 1, hostItem.getFlags().isDisableAuditEvents() );
        hostLocal.setFlags(flags);

        // set roles
        Collection<HostRoleLocal> roles = new ArrayList<>();

        // Each role is looked up by id, and the resulting collection replaces the host's previous
        // roles as a whole.
        for ( Long roleId : getIds( hostItem.getRoles() ) )
        {
            roles.add( EJBFinders.findHostRoleById( roleId ) );
        }

        hostLocal.setRoles( roles );

        // Create/delete Domain Host specific info and update all its fields
        boolean isDomainHost = ! Collections.disjoint( HostRole.DOMAIN_HOST_ROLES, getIds( hostItem.getRoles() ) );

        // The host counts as a domain host when any of its role ids is in
        // HostRole.DOMAIN_HOST_ROLES.
        if ( isDomainHost )
        {
            if ( hostLocal.getDomainHost() == null ) // new
            {
                // The part is created only when missing; an existing one is kept and updated
                // below.
                createDomainHost( hostLocal );
            }
        }
        else
        {
            if ( hostLocal.getDomainHost() != null )
            {
                // removeDomainHost throws if any domain still uses it, which aborts the rest of
                // the update.
                removeDomainHost( hostLocal.getDomainHost() );
            }

            hostLocal.setDomainHost( null );
        }

        if ( isDomainHost )
        {
            // Reads the domain host back through the host, so the fields are copied into both a
            // newly created part and an existing one.
            updateDomainHost( hostLocal.getDomainHost(), hostItem );
        }

        // Update / unassign telephony host boards
        boolean isTelephonyHost = ! Collections.disjoint( HostRole.TELEPHONY_HOST_ROLES, getIds( hostItem.getRoles() ) );

        // Telephony hosts may get their boards renamed; hosts without a telephony role have all
        // their boards detached.
        if ( isTelephonyHost )
        {
            updateTelephonyHostBoards( hostLocal, hostItem, hostNameWasChanged );
        }
        else
        {
            unassignTelephonyHostBoards( hostLocal );
        }

        // Create/delete FTP Host specific info
        boolean isFtpHost = getIds( hostItem.getRoles() ).contains( HostRole.FTP.getDbPK() );

        // FTP status depends only on whether the role ids contain HostRole.FTP's database key.
        if ( isFtpHost )
        {
            if ( hostLocal.getFtpHost() == null ) // new
            {
                try
                {
                    ftpHome.create( hostLocal );
                }
                catch ( CreateException e )
                {
                    // The CreateException is wrapped with the "FTP host" label.
                    throw new DBObjectCreateException( NAME_FTP_HOST, e );
                }
            }
        }
        else
        {
            if ( hostLocal.getFtpHost() != null )
            {
                try
                {
                    hostLocal.getFtpHost().remove();
                }
                catch ( RemoveException e )
                {
                    // The failing FTP part's id and label are kept in the wrapped exception.
                    throw new DBObjectRemoveException( hostLocal.getFtpHost().getId(), NAME_FTP_HOST, e );
                }
            }
        }
    }


    /**
     * Copies the domain host fields from the item.
     */
    private static void updateDomainHost( DomainHostLocal hostLocal, HostGeneralCRUDItem hostItem )
    {
        LOG.entering( Level.TRACE, "updateDomainHost", hostLocal, hostItem );

        // Copies eight item fields onto the domain host; the data source and database names are
        // combined into one DBInfo value.
        hostLocal.setJmsHost( hostItem.getJmsHost() );

        hostLocal.setHoldMusic( hostItem.getHoldMusicFileName() );
        hostLocal.setBackupMsg( hostItem.getBackupMusicFileName() );

        hostLocal.setJnlpCodebase( hostItem.getJnlpCodebase() );
        hostLocal.setJnlpJarPath( hostItem.getJnlpJarPath() );
        hostLocal.setJnlpUrl( hostItem.getJnlpUrl() );

        hostLocal.setDbInfo( new DBInfo( hostItem.getDsName(), hostItem.getDbName() ) );
    }


    /**
     * Detaches all boards from the host.
     */
    private static void unassignTelephonyHostBoards( HostLocal hostLocal )
    {
        LOG.entering( Level.TRACE, "unassignTelephonyHostBoards", hostLocal );

        // Clears the host relation on each configured board of the host; the boards themselves are
        // kept.
        for ( BoardCfgLocal board : hostLocal.getBoardsCfgs() )
        {
            board.setHostRelation( null );
        }
    }


    /**
     * Renames telephony host boards if the host name was changed
     *
     * @param hostLocal
     * @param hostItem
     * @param hostNameWasChanged
     */
    private void updateTelephonyHostBoards
    (
        HostLocal hostLocal,
        HostGeneralCRUDItem hostItem,
        boolean hostNameWasChanged
    )
    {
        LOG.entering( Level.TRACE, "updateTelephonyHostBoards", hostNameWasChanged );

        // Board renaming works on the host's domain-host part, not on the host itself.
        DomainHostLocal domainHostLocal = hostLocal.getDomainHost();

        // Boards should be renamed if Host name is changed
        if (hostNameWasChanged)
        {
            // Returns the ids of boards whose names were invalid and therefore left unchanged.
            Collection<Long> invalidBoards = BoardUtils.updateBoardsNames( domainHostLocal );

            if (!invalidBoards.isEmpty())
            {
                // A warning rather than an exception, so the host update is still saved.
                jsfMessages.addWarn( MSG_DH_BOARDS_HAVE_INVALID_NAMES, invalidBoards );
            }
        }
    }


    private static Collection<Long> getIds( Collection<? extends IdObject<Long>> source )
    {
        // Returns a list, so role order and duplicates are kept; HostGeneralCRUDItem's own getIds
        // collects into a set instead.
        return source.stream().map( IdObject::getId ).collect( Collectors.toList() );
    }


    /**
     * Create DomainHost for the host.<br>
     *
     * @return
     * @throws DBObjectCreateException
     */
    private DomainHostLocal createDomainHost( HostLocal host ) throws DBObjectCreateException
    {
        try
        {
            return domainHostHome.create( host );
        }
        catch ( CreateException e )
        {
            // CreateException is wrapped and labelled with the SERVER object type.
            throw new DBObjectCreateException( Entity.SERVER.getObjectType(), e );
        }
    }


    /**
     * Remove DomainHost unless it is used by any domain<br>
     */
    private static void removeDomainHost( DomainHostLocal domainHost ) throws KnownException
    {
        try
        {
            // The part is removed only when no domain references it; otherwise the domain count
            // and ids are reported.
            if ( domainHost.getDomains().isEmpty() )
            {
                domainHost.remove();
            }
            else
            {
                Collection<DomainLocal> domains = domainHost.getDomains();
                throw KnownException.createFmt( MSG_CANT_DELETE_THE_DOMAIN_HOST_ROLES,
                    domains.size(),
                    StrUtils.join( domains.stream().map( DomainLocal::getId ).iterator(),
                    ",", "...", MSG_LENGTH_LIMIT )
                );
            }
        }
        catch ( RemoveException e )
        {
            // RemoveException is rethrown unchecked, while the in-use case above raises a
            // KnownException.
            throw new RuntimeException( "Can't remove Domain Host specific info.", e );
        }
    }
}
