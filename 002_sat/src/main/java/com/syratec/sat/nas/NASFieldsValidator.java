/*
 * Checks that the fields a NAS type needs are filled before the handler saves an item. Cloud types
 * reuse the item's FTP-named fields for their own settings. The first missing field stops the
 * check with a KnownException naming the field and the type.
 */
package com.syratec.sat.nas;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.storage.NasType;

import org.apache.commons.lang.StringUtils;

class NASFieldsValidator {

	static final String MSG_FIELD_MUST_NOT_BE_EMPTY = "Field '%1$s' must not be empty for NAS type '%2$s'";
	static final String FIELD_IP = "IP";
	static final String FIELD_MOUNT_POINT = "Mount Point";
	static final String FIELD_ROOT_PATH = "Root Path";
	static final String FIELD_NFS_VERSION = "NFS Version";
	static final String FIELD_AUTHENTICATION_TYPE = "Authentication Type";
	static final String FIELD_UID = "UID";
	static final String FIELD_GID = "GID";
	static final String FIELD_BUCKET_NAME = "Bucket name";
	static final String FIELD_CREDENTIALS_JSON = "Credentials JSON";
	static final String FIELD_ACCESS_KEY = "Access Key";
	static final String FIELD_SECRET_KEY = "Secret Key";

	/**
	 * A type with no case here passes with no field checks.
	 */
	public void validate(NASItem item) throws KnownException {
		switch (item.getNasType()) {
			// FTP needs IP, mount point and root path to be non-blank, and NFS version, auth type,
			// UID and GID to be non-null. prepareNewItem prefills those four numbers.
			case FTP:
				validateFieldNotEmpty(item.getAddress(), FIELD_IP, NasType.FTP);
				validateFieldNotEmpty(item.getMountPoint(), FIELD_MOUNT_POINT, NasType.FTP);
				validateFieldNotEmpty(item.getRootPath(), FIELD_ROOT_PATH, NasType.FTP);
				validateFieldNotNull(item.getNfsVersion(), FIELD_NFS_VERSION, NasType.FTP);
				validateFieldNotNull(item.getAuthType(), FIELD_AUTHENTICATION_TYPE, NasType.FTP);
				validateFieldNotNull(item.getUid(), FIELD_UID, NasType.FTP);
				validateFieldNotNull(item.getGid(), FIELD_GID, NasType.FTP);
				break;

			// GCS keeps the bucket name in the FTP DNS name field and the credentials JSON in the
			// FTP password field.
			case GCS:
				validateFieldNotEmpty(item.getFtpDnsName(), FIELD_BUCKET_NAME, NasType.GCS);
				validateFieldNotEmpty(item.getFtpPassword(), FIELD_CREDENTIALS_JSON, NasType.GCS);
				break;
			// Amazon uses the FTP DNS name for the bucket, the FTP user name for the access key
			// and the FTP password for the secret key.
			case AMAZON:
				validateFieldNotEmpty(item.getFtpDnsName(), FIELD_BUCKET_NAME, NasType.AMAZON);
				validateFieldNotEmpty(item.getFtpUserName(), FIELD_ACCESS_KEY, NasType.AMAZON);
				validateFieldNotEmpty(item.getFtpPassword(), FIELD_SECRET_KEY, NasType.AMAZON);
				break;
		}
	}

	/**
	 * Only null fails here; zero or a negative number is accepted.
	 */
	private void validateFieldNotNull(Object field, String fieldName, NasType nasType) throws KnownException {
		if(field == null) {
			throw KnownException.createFmt(MSG_FIELD_MUST_NOT_BE_EMPTY, fieldName, nasType);
		}
	}

	/**
	 * isBlank rejects null, empty and whitespace-only text. For example, an IP of "  " gives
	 * "Field 'IP' must not be empty for NAS type" followed by the type.
	 */
	private void validateFieldNotEmpty(String field, String fieldName, NasType nasType) throws KnownException {
		if(StringUtils.isBlank(field)) {
			throw KnownException.createFmt(MSG_FIELD_MUST_NOT_BE_EMPTY, fieldName, nasType);
		}
	}
}
