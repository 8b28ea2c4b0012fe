/*
 * Interface through which the account editing code reaches everything outside it. It covers
 * lookups by id, the current user's permission and role checks, user-facing info and error
 * messages, and creation of the update logger, properties item, change collector and
 * account-updated notification. Customizer is its implementation in this package.
 */
package com.syratec.sat.partition;

import com.syratec.inf.AccountUpdatedNotification;
import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.inf.interfaces.AnalyticsSpaceLocal;
import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.Application;
import com.syratec.logging.interfaces.ITransactionChangesCollector;
import com.syratec.logging.objectlogger.ObjectUpdateLogger;
import com.syratec.sat.DBObjectNotFoundException;

interface ICustomizer
{
	ObjectUpdateLogger<PartitionLocal> createObjectUpdateLogger();

	PartitionPropertiesItem loadPartitionPropertiesItem( PartitionLocal account );

	/**
	 * Each find method declares the checked DBObjectNotFoundException, so every caller must handle
	 * or pass it on.
	 */
	CompanyLocal findCompanyById( final Long id ) throws DBObjectNotFoundException;

	PartitionGroupLocal findAccountGroupById( final Long id ) throws DBObjectNotFoundException;

	AccountProfileLocal findAccountProfileById( final Long id ) throws DBObjectNotFoundException;

	RegionLocal findRegionById( final Long id ) throws DBObjectNotFoundException;

	AnalyticsSpaceLocal findAnalyticsSpaceById( final Long id ) throws DBObjectNotFoundException;

	CodecProfileLocal findCodecProfileById( final Long id ) throws DBObjectNotFoundException;

	/**
	 * The boolean selects the action the collector records; in Customizer, true means
	 * update-and-sync.
	 */
	ITransactionChangesCollector createTransactionChangesCollector( Application createService, final boolean sync );

	AccountUpdatedNotification createAccountUpdatedNotification( final long accountId );

	boolean hasPermission( SatPermissionTarget partitionFullEdit, SatPermissionAction update );

	boolean hasRole( String role );

	void addInfo( String fmtMessage, Object... fmtArgs );

	/**
	 * addError is overloaded to take either a throwable or a format string with its arguments.
	 */
	void addError( Throwable e );

	void addError( String fmtMessage, Object... fmtArgs );

}
