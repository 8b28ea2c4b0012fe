/*
 * Holds the editable fields of one domain as a serializable form bean. name and coreHostName carry
 * NotNull and LengthTrim(min = 1) validators. The host name, storage, FTP host and text farm
 * references are held as Long ids or plain strings. trimStringFields normalizes the string fields
 * through StrUtils.nullTrimStr, and toString lists the fields through FieldAppender.
 */
package com.syratec.sat.partition;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import java.io.Serializable;

import org.hibernate.validator.NotNull;

@AutoCoverage
public class DomainItem implements Serializable
{

	private Long id;

	@LengthTrim(min = 1)
	@NotNull(message="{0} {validator.notNull}")
	private String name;
	/**
	 * This is a primitive boolean, so it starts as false and, unlike the Long ids, can't be null.
	 */
	private boolean twentyFourHourFtp;

	@LengthTrim(min = 1)
	@NotNull(message="{0} {validator.notNull}")
	private String coreHostName;
	/**
	 * Referenced records are stored as Long ids rather than loaded objects, and each stays null
	 * until it is set.
	 */
	private Long recordingsNASId;
	private Long promptsNASId;
	private Long ftpHostId;

	/**
	 * Unlike coreHostName, this field has no validator annotations, so it may be left null or
	 * empty.
	 */
	private String bdcCoreHostName;
	private Long bdcFtpHostId;
	private Long pdcTextFarmId;
	private Long bdcTextFarmId;

	public Long getId()
	{
		return id;
	}
	
	public void setId( Long id )
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public boolean getTwentyFourHourFtp()
	{
		return twentyFourHourFtp;
	}

	public void setTwentyFourHourFtp( boolean twentyFourHourFtp )
	{
		this.twentyFourHourFtp = twentyFourHourFtp;
	}

	public String getCoreHostName()
	{
		return coreHostName;
	}

	public void setCoreHostName( String coreHostName )
	{
		this.coreHostName = coreHostName;
	}

	public Long getRecordingsNASId()
	{
		return recordingsNASId;
	}

	public void setRecordingsNASId( Long recordingsNASId )
	{
		this.recordingsNASId = recordingsNASId;
	}

	public Long getPromptsNASId()
	{
		return promptsNASId;
	}

	public void setPromptsNASId( Long promptsNASId )
	{
		this.promptsNASId = promptsNASId;
	}

	public Long getFtpHostId()
	{
		return ftpHostId;
	}

	public void setFtpHostId( Long ftpHostId )
	{
		this.ftpHostId = ftpHostId;
	}

	public String getBdcCoreHostName()
	{
		return bdcCoreHostName;
	}

	public void setBdcCoreHostName( String bdcCoreHostName )
	{
		this.bdcCoreHostName = bdcCoreHostName;
	}

	public Long getBdcFtpHostId()
	{
		return bdcFtpHostId;
	}

	public void setBdcFtpHostId( Long bdcFtpHostId )
	{
		this.bdcFtpHostId = bdcFtpHostId;
	}

	public Long getPdcTextFarmId()
	{
		return pdcTextFarmId;
	}

	public void setPdcTextFarmId( Long pdcTextFarmId )
	{
		this.pdcTextFarmId = pdcTextFarmId;
	}

	public Long getBdcTextFarmId()
	{
		return bdcTextFarmId;
	}

	public void setBdcTextFarmId( Long bdcTextFarmId )
	{
		this.bdcTextFarmId = bdcTextFarmId;
	}

	/**
	 * name, coreHostName and bdcCoreHostName are the only String fields, so they are the only ones
	 * rewritten here. Each is replaced by the result of StrUtils.nullTrimStr.
	 */
	void trimStringFields()
	{
		this.name = StrUtils.nullTrimStr( this.name );

		this.coreHostName = StrUtils.nullTrimStr( this.coreHostName );

		this.bdcCoreHostName = StrUtils.nullTrimStr( this.bdcCoreHostName );
	}
	
	@Override
	public String toString()
	{
		return FieldAppender.objectToString( this );
	}
}
