/*
 * Checks whether the storage described by a NAS form item can be reached, without saving it. It
 * copies the item into a NASValue and asks a FileStorage from the connector function to test it. A
 * false result, an IOException or a RuntimeException from that test becomes a KnownException for
 * the caller to show.
 */
package com.syratec.sat.nas;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.storage.FileStorageClient;
import com.syratec.storage.impl.NASValue;
import com.syratec.storage.interfaces.FileStorage;

import java.io.IOException;
import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("nasConnectionTester")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class NASConnectionTester {

	/**
	 * Placeholder domain id passed to the storage connector for the connection test.
	 */
	private static final long NONEXISTENT_DOMAIN_ID = -1;

	private Function<Long, FileStorage> fileStorageConnector = FileStorageClient::connect;

	public void testConnection(NASItem item) throws KnownException {
		// The connector is called outside the try block, so any exception it throws reaches the
		// caller unwrapped.
		final FileStorage fileStorage = fileStorageConnector.apply(NONEXISTENT_DOMAIN_ID);
		final NASValue v = getNasValueFromItem(item);

		try {
			if (!fileStorage.testNasConnection(v)) {
				throw new KnownException("Unknown error");
			}
		} catch (KnownException e) {
			throw e;
		} catch (IOException | RuntimeException e) {
			throw new KnownException(e.getMessage(), e);
		}
	}

	private NASValue getNasValueFromItem(NASItem nasItem) {
		final NASValue v = new NASValue();

		v.setId(nasItem.getId());
		v.setName(nasItem.getName());
		v.setNasType(nasItem.getNasType());
		v.setIp(nasItem.getAddress());
		v.setMountPoint(nasItem.getMountPoint());
		v.setDescription(nasItem.getDescription());
		v.setRootPath(nasItem.getRootPath());
		// Null numeric fields are sent as 0. For example, a GCS item with no NFS version is tested
		// with version 0.
		v.setNfsVersion(nasItem.getNfsVersion() == null ? 0 : nasItem.getNfsVersion());
		v.setAuthType(nasItem.getAuthType() == null ? 0 : nasItem.getAuthType());
		v.setUid(nasItem.getUid() == null ? 0 : nasItem.getUid());
		v.setGid(nasItem.getGid() == null ? 0 : nasItem.getGid());
		v.setDatacenterId(nasItem.getDataCenterId());
		v.setFtpDnsname(nasItem.getFtpDnsName());
		v.setFtpUsername(nasItem.getFtpUserName());
		v.setFtpPassword(nasItem.getFtpPassword());
		v.setHttpExportPath(nasItem.getHttpExportPath());
		v.setRetentionPeriod(nasItem.getRetentionPeriod());
		v.setRegionId(nasItem.getRegionId());
		// Flags are built from zero, so only the bits the item sets are present. A save instead
		// merges them into the stored flags.
		v.setFlags(nasItem.applyFlags(0L));

		return v;
	}
}
