/*
 * Default ICustomizer implementation that connects the account editing code to the running
 * application. Lookups by id go through EJBFinders helpers or the matching Entity constant. The
 * current user's identity, permissions and roles come from SeamUtils, and messages go to
 * FacesMessages. Because callers work through the interface, another implementation can replace
 * all of these calls. The other methods create the update logger, the properties item, the change
 * collector and the account-updated notification.
 */
package com.syratec.sat.partition;

import com.syratec.inf.AccountUpdatedNotification;
import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.inf.interfaces.AnalyticsSpaceLocal;
import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.inf.interfaces.PartitionBeanLoggerFactory;
import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.logging.TransactionChangesCollector;
import com.syratec.logging.interfaces.ITransactionChangesCollector;
import com.syratec.logging.objectlogger.ObjectUpdateLogger;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.sat.seam.SeamUtils;

class Customizer implements ICustomizer
{
	/**
	 * The logger is cast through the raw ObjectUpdateLogger type to get the PartitionLocal form.
	 * Generic arguments aren't checked at run time, hence the suppressed warnings.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ObjectUpdateLogger<PartitionLocal> createObjectUpdateLogger()
	{
		return (ObjectUpdateLogger) PartitionBeanLoggerFactory.PARTITION_UPDATE_LOGGER_FACTORY.createLogger();
	}

	@Override
	public PartitionPropertiesItem loadPartitionPropertiesItem( PartitionLocal partition )
	{
		return new PartitionPropertiesItem( partition );
	}

	@Override
	public CompanyLocal findCompanyById( Long id ) throws DBObjectNotFoundException
	{
		// Company and analytics-space lookups use EJBFinders helpers; the other lookups call find
		// on the matching Entity constant.
		return EJBFinders.findCompanyLocalById( id );
	}

	@Override
	public PartitionGroupLocal findAccountGroupById( Long id ) throws DBObjectNotFoundException
	{
		return Entity.ACCOUNT_GROUP.find( id );
	}

	@Override
	public AccountProfileLocal findAccountProfileById( Long id ) throws DBObjectNotFoundException
	{
		return Entity.ACCOUNT_PROFILE.find( id );
	}

	@Override
	public RegionLocal findRegionById( Long id ) throws DBObjectNotFoundException
	{
		return Entity.REGION.find( id );
	}

	@Override
	public AnalyticsSpaceLocal findAnalyticsSpaceById( Long id ) throws DBObjectNotFoundException
	{
		return EJBFinders.findAnalyticsSpace( id );
	}

	@Override
	public CodecProfileLocal findCodecProfileById( Long id ) throws DBObjectNotFoundException
	{
		return Entity.CODEC_PROFILE.find( id );
	}

	@Override
	public ITransactionChangesCollector createTransactionChangesCollector( Application application, final boolean run )
	{
		// The sync flag selects the logged action: true records ACCOUNT_UPDATE_AND_SYNC and false
		// records PARTITION_UPDATE. The user is read from the session when this is called, so it
		// depends on someone being logged in.
		return new TransactionChangesCollector( SeamUtils.getLoggedInUser().getUser(), application, run ? Action.ACCOUNT_UPDATE_AND_SYNC : Action.PARTITION_UPDATE, null );
	}

	@Override
	public AccountUpdatedNotification createAccountUpdatedNotification( long id )
	{
		return new AccountUpdatedNotification( id );
	}

	@Override
	public boolean hasPermission( SatPermissionTarget partitionFullEdit, SatPermissionAction update )
	{
		// Permission and role checks fetch the logged-in user on each call instead of keeping one.
		return SeamUtils.getLoggedInUser().hasPermission( partitionFullEdit, update );
	}

	@Override
	public boolean hasRole( String s )
	{
		return SeamUtils.getLoggedInUser().hasRole( s );
	}

	@Override
	public void addInfo( String fmtMessage, Object... fmtArgs )
	{
		// The message methods pass the format string and its arguments unchanged to FacesMessages.
		FacesMessages.addInfo( fmtMessage, fmtArgs );
	}

	@Override
	public void addError( Throwable e )
	{
		FacesMessages.addError( e );
	}

	@Override
	public void addError( String fmtMessage, Object... fmtArgs )
	{
		FacesMessages.addError( fmtMessage, fmtArgs );
	}
}
