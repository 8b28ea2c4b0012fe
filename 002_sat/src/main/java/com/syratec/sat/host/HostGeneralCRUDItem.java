/*
 * Form-backing bean for a host's general properties, also carrying the fields of its domain-host
 * part; Lombok generates the accessors. It is either built blank, with a software version, or
 * filled from a HostLocal, in which case provider, data-center and domain-host values are read
 * through null checks. setRoles keeps the role list sorted and recomputes the core and telephony
 * markers each time it is called. Validation annotations limit the lengths and allowed characters
 * of the string fields, and trimStringFields lets the trimmer process them.
 */
package com.syratec.sat.host;

import com.syratec.cc.Version;
import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostRoleLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

/**
 * CRUD item for Host entity: General Properties <br>
 * <br>
 * Also holds the Domain Host specific fields of the Host<br>
 */
@Getter
@Setter
@ToString
@AutoCoverage(exclude = true)
public class HostGeneralCRUDItem implements CRUDItem<Long>
{

    private Long id;

    /**
     * Version snapshot taken when the item is read from the entity;
     * HostGeneralCRUDHandler.doUpdate compares it with the current entity to detect concurrent
     * changes.
     */
    private HostEntityVersion entityVersion;

    /**
     * The name must be non-null and between 1 and 250 characters long.
     */
    @LengthTrim( min = 1, max = 250 )
    @NotNull(message = "{0} {validator.notNull}")
    private String name;

    @LengthTrim
    private String comments;

    @NotNull(message = "{0} {validator.notNull}")
    private Long providerId;

    /**
     * Display-only values from here to deploymentTime are final and set once in the constructors,
     * so Lombok generates no setters for them.
     */
    private final String providerName;

    private final String dataCenterName;

    @NotNull(message = "{0} {validator.notNull}")
    private List<NamedIdObject<Long>> roles = new ArrayList<NamedIdObject<Long>>();

    /**
     * True only when the provider's data center id is among the ids returned by the
     * local-data-center supplier.
     */
    private final boolean isInLocalDataCenters;

    private final String softwareVersion;

    private final String vccVersion;

    private final Long deploymentTime;

    /**
     * isCoreHost and isTelephonyHost are derived from the role ids in setRoles.
     */
    private boolean isCoreHost;

    private boolean isTelephonyHost;

    @NotNull(message = "{0} {validator.notNull}")
    private HostFlagsCRUDItem flags;

    @LengthTrim
    private String jmsHost;

    /**
     * Only letters, digits, underscore, dot and slash are accepted, up to 128 characters; an empty
     * value matches the pattern.
     */
    @Pattern(regex = "^[0-9a-zA-Z\\_\\.\\/]*$", message = "{0} should contain the following characters only: 0-9  a-z A-Z _ / .")
    @LengthTrim( max = 128 )
    private String  holdMusicFileName;

    @Pattern(regex = "^[0-9a-zA-Z\\_\\.\\/]*$", message = "{0} should contain the following characters only: 0-9  a-z A-Z _ / .")
    @LengthTrim( max = 128 )
    private String  backupMusicFileName;

    @LengthTrim
    private String dsName;

    @LengthTrim
    private String dbName;

    @LengthTrim
    private String jnlpCodebase;

    @LengthTrim
    private String jnlpJarPath;

    @LengthTrim
    private String jnlpUrl;


    public HostGeneralCRUDItem()
    {
        providerName  = null;
        dataCenterName = null;
        // Defaults the software version to the running version; flags start as a new
        // HostFlagsCRUDItem.
        softwareVersion = Version.VERSION_ID;
        vccVersion = null;
        deploymentTime = null ;
        isInLocalDataCenters = false;
        flags = new HostFlagsCRUDItem();
    }


    /*package*/ HostGeneralCRUDItem( String softwareVersion )
    {
        // Same defaults as the no-argument constructor, except that the software version comes
        // from the caller.
        providerName = null;
        dataCenterName = null;
        isInLocalDataCenters = false;
        this.softwareVersion = softwareVersion;
        vccVersion = null;
        deploymentTime = null;
        flags = new HostFlagsCRUDItem();
    }


    public HostGeneralCRUDItem( HostLocal local )
    {
        // Uses EJBUtils::getLocalDataCentersIds as the source of local data-center ids.
        this( local, EJBUtils::getLocalDataCentersIds );
    }


    /*package*/ @VisibleForTesting HostGeneralCRUDItem( HostLocal local, Supplier<Set<Long>> localDataCentersSupplier )
    {
        id = local.getId();
        entityVersion = new HostEntityVersion( local );
        name = local.getName();
        comments = local.getComments();
        // Without a provider, providerId, providerName, dataCenterName and softwareVersion all
        // stay null.
        providerId = local.getProvider() == null ? null : local.getProvider().getId();
        providerName = local.getProvider() == null ? null : local.getProvider().getName();
        DataCenterLocal dataCenter = local.getProvider() == null ? null : local.getProvider().getDataCenter();
        dataCenterName = dataCenter == null ? null : dataCenter.getName();
        List<NamedIdObject<Long>> rolesList = NamedIdObjectFactory.create( local.getRoles(),
            HostRoleLocal::getId, HostRoleLocal::getName
        );
        // Goes through setRoles so the roles are sorted and the core and telephony markers are
        // derived.
        setRoles( rolesList );
        // The supplier is called only when a data center exists; otherwise the value is false.
        isInLocalDataCenters = dataCenter == null ? false : localDataCentersSupplier.get().contains( dataCenter.getId() );
        softwareVersion = local.getProvider() == null ? null : local.getProvider().getSoftwareVersion();
        vccVersion = local.getVccVersion();
        deploymentTime = local.getDeploymentTime();
        flags = new HostFlagsCRUDItem( local );

        // Domain-host fields stay null for hosts without a domain-host part.
        if ( local.getDomainHost() != null)
        {
            readDomainHostFields( local.getDomainHost() );
        }
    }


    /**
     * Fill the Domain Host specific fields
     */
    private void readDomainHostFields( DomainHostLocal domainHost )
    {
        jmsHost = domainHost.getJmsHost();

        holdMusicFileName   = domainHost.getHoldMusic();
        backupMusicFileName = domainHost.getBackupMsg();

        // A null DBInfo leaves both dsName and dbName null.
        dsName = domainHost.getDbInfo() == null ? null : domainHost.getDbInfo().getDsName();
        dbName = domainHost.getDbInfo() == null ? null : domainHost.getDbInfo().getDbName();

        jnlpCodebase = domainHost.getJnlpCodebase();
        jnlpJarPath = domainHost.getJnlpJarPath();
        jnlpUrl = domainHost.getJnlpUrl();
    }

    @Override
    public void trimStringFields()
    {
        StringFieldsTrimmer.trim( this );
    }


    public void setRoles( List<NamedIdObject<Long>> roles )
    {
        // Copies the given roles into the existing list, then sorts them by NamedObjectComparator.
        this.roles.clear();
        this.roles.addAll( roles );
        Collections.sort( this.roles, NamedObjectComparator.getInstance() );

        // For example, roles with ids {CORE's key, some telephony role} set both markers true.
        isCoreHost = getIds( getRoles() ).contains( HostRole.CORE.getDbPK() );

        isTelephonyHost = ! Collections.disjoint( HostRole.TELEPHONY_HOST_ROLES, getIds( getRoles() ) );
    }


    private static Collection<Long> getIds( Collection<? extends IdObject<Long>> source )
    {
        // Collects into a set because only membership and disjointness are tested.
        return source.stream().map( IdObject::getId ).collect( Collectors.toSet() );
    }


}
