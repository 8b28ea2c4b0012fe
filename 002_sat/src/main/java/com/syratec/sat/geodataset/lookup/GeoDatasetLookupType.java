/*
 * Defines the supported geo lookups, each pairing a key kind (phone prefix, postcode or region)
 * with a value kind (time zone or region). For its pairing, each constant supplies a correction
 * entity, a key validator, a GeoRulesFinderFactory finder and a search of the matching correction
 * table by name. The lookup bean uses these in order: validateKey, then createGeoRulesFinder, then
 * findCorrection once for each rule found in the corrections. Validators and the correction search
 * are static helpers shared by the constants. A missing correction record is logged and reported
 * as null instead of failing the lookup.
 */
package com.syratec.sat.geodataset.lookup;

import static com.syratec.sat.SatEntity.PHONE_REGION_CORR;
import static com.syratec.sat.SatEntity.PHONE_TZ_CORR;
import static com.syratec.sat.SatEntity.POSTCODE_REGION_CORR;
import static com.syratec.sat.SatEntity.POSTCODE_TZ_CORR;
import static com.syratec.sat.SatEntity.REGION_TZ_CORR;
import static com.syratec.sat.ejb.LocalHomes.getPhoneRegionCorrHome;
import static com.syratec.sat.ejb.LocalHomes.getPhoneTzCorrHome;
import static com.syratec.sat.ejb.LocalHomes.getPostcodeRegionCorrHome;
import static com.syratec.sat.ejb.LocalHomes.getPostcodeTzCorrHome;
import static com.syratec.sat.ejb.LocalHomes.getRegionTzCorrHome;

import com.syratec.cc.geo.search.interfaces.GeoRulesFinder;
import com.syratec.cc.geo.search.interfaces.GeoRulesFinderFactory;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PhoneRegionCorrLocal;
import com.syratec.inf.interfaces.PhoneTzCorrLocal;
import com.syratec.inf.interfaces.PostcodeRegionCorrLocal;
import com.syratec.inf.interfaces.PostcodeTzCorrLocal;
import com.syratec.inf.interfaces.RegionTzCorrLocal;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.EJBFinders.Finder;
import com.syratec.sat.SatEntity;
import com.syratec.util.Logger;

import java.sql.Statement;

public enum GeoDatasetLookupType {
	TZ_BY_PHONE(PHONE_TZ_CORR, "Phone Prefix", "Time Zone") {
		@Override public CorrectionItem findCorrection(String id) {
			// The correction record is found by name, using the rule key as the name; a missing
			// record comes back as null from find.
			PhoneTzCorrLocal local = find(PHONE_TZ_CORR, id, getPhoneTzCorrHome(true)::findByName);
			return local == null ? null : new CorrectionItem(local.getId(), local.getDescription());
		}
		// The dataset id is a primitive long, so the boxed id from the caller is unboxed here.
		@Override public GeoRulesFinder createGeoRulesFinder(String key, long datasetId, Statement stmt) {
			return GeoRulesFinderFactory.createPhoneTzFinder(stmt, datasetId, key);
        }
		@Override public void validateKey(String key) throws KnownException {
			validatePhonePrefix(key);
		}
	},
	REGION_BY_PHONE(PHONE_REGION_CORR, "Phone Prefix", "Region") {
		@Override public CorrectionItem findCorrection(String id) {
			PhoneRegionCorrLocal local = find(PHONE_REGION_CORR, id, getPhoneRegionCorrHome(true)::findByName);
			return local == null ? null : new CorrectionItem(local.getId(), local.getDescription());
		}
		@Override public GeoRulesFinder createGeoRulesFinder(String key, long datasetId, Statement stmt) {
			return GeoRulesFinderFactory.createPhoneRegionFinder(stmt, datasetId, key);
        }
		@Override public void validateKey(String key) throws KnownException {
			validatePhonePrefix(key);
        }
	},
	TZ_BY_POSTCODE(POSTCODE_TZ_CORR, "Postcode", "Time Zone") {
		@Override public CorrectionItem findCorrection(String id) {
			PostcodeTzCorrLocal local = find(POSTCODE_TZ_CORR, id, getPostcodeTzCorrHome(true)::findByName);
			return local == null ? null : new CorrectionItem(local.getId(), local.getDescription());
		}
		@Override public GeoRulesFinder createGeoRulesFinder(String key, long datasetId, Statement stmt) {
			return GeoRulesFinderFactory.createPostcodeTzFinder(stmt, datasetId, key);
        }
		@Override public void validateKey(String key) throws KnownException {
			validatePostcode(key);
        }
	},
	REGION_BY_POSTCODE(POSTCODE_REGION_CORR, "Postcode", "Region") {
		@Override public CorrectionItem findCorrection(String id) {
			PostcodeRegionCorrLocal local = find(POSTCODE_REGION_CORR, id, getPostcodeRegionCorrHome(true)::findByName);
			return local == null ? null : new CorrectionItem(local.getId(), local.getDescription());
		}
		@Override public GeoRulesFinder createGeoRulesFinder(String key, long datasetId, Statement stmt) {
			return GeoRulesFinderFactory.createPostcodeRegionFinder(stmt, datasetId, key);
        }
		@Override public void validateKey(String key) throws KnownException {
			validatePostcode(key);
        }
	},
	TZ_BY_REGION(REGION_TZ_CORR, "Region", "Time Zone") {
		@Override public CorrectionItem findCorrection(String id) {
			RegionTzCorrLocal local = find(REGION_TZ_CORR, id, getRegionTzCorrHome(true)::findByName);
			return local == null ? null : new CorrectionItem(local.getId(), local.getDescription());
		}
		@Override public GeoRulesFinder createGeoRulesFinder(String key, long datasetId, Statement stmt) {
			return GeoRulesFinderFactory.createRegionTzFinder(stmt, datasetId, key);
        }
		@Override public void validateKey(String key) throws KnownException {
			validateRegion(key);
        }
	},
	;
	
	private final SatEntity correctionEntity;
	private final String lookupName;
	private final String keyName;
	private final String valueName;
	
	/**
	 * Returns the correction record whose name equals the given rule key, or null when none
	 * exists.
	 */
	public abstract CorrectionItem findCorrection(String id);
	/**
	 * Builds the finder that runs this type's dialer-view, dataset and correction searches on the
	 * given statement.
	 */
	public abstract GeoRulesFinder createGeoRulesFinder(String key, long datasetId, Statement stmt);
	/**
	 * Throws KnownException with a user-facing message when the already trimmed, non-empty key
	 * does not suit this key kind.
	 */
	public abstract void validateKey(String key) throws KnownException;

	private GeoDatasetLookupType(SatEntity correctionEntity, String keyName, String valueName) {
		this.correctionEntity = correctionEntity;
		// The display name puts the value first, so TZ_BY_PHONE gets "Time Zone by Phone Prefix".
		this.lookupName = valueName + " by " + keyName;
		this.keyName = keyName;
		this.valueName = valueName;
	}
	
	public SatEntity getCorrectionEntity() {
		return correctionEntity;
	}
	public String getLookupName() {
		return lookupName;
	}
	public String getKeyName() {
		return keyName;
	}
	public String getValueName() {
		return valueName;
	}
	
	@SuppressWarnings("PMD.ConfusingTernary")
	private static void validatePhonePrefix(String key) throws KnownException {
		if (key.length() > 20) {
			throw KnownException.createFmt("Key can't be longer than %1$s characters", 20);
		}
		if (key.length() < 10) {
			throw KnownException.createFmt("Key can't be shorter than %1$s characters", 10);
		}
		if (!PhoneUtils.isE164Number(key)) {
			throw new KnownException("Key must meet E164 format");
		}
	}
	
	@SuppressWarnings("PMD.ConfusingTernary")
	private static void validatePostcode(String key) throws KnownException {
		if (key.length() > 255) {
			throw KnownException.createFmt("Key can't be longer than %1$s characters", 255);
		}
		if (key.length() < 1) {
			throw KnownException.createFmt("Key can't be shorter than %1$s characters", 1);
		}
	}
	
	@SuppressWarnings("PMD.ConfusingTernary")
	private static void validateRegion(String key) throws KnownException {
		if (key.length() > 255) {
			throw KnownException.createFmt("Key can't be longer than %1$s characters", 255);
		}
		if (key.length() < 1) {
			throw KnownException.createFmt("Key can't be shorter than %1$s characters", 1);
		}
	}
	
	/**
	 * Delegates to EJBFinders.find, using the entity's item name to describe the record. Only
	 * DBObjectNotFoundException is caught; it is logged as a warning and mapped to null, and every
	 * other exception reaches the caller.
	 */
	private static <T, R> R find(SatEntity satEntity, T key, Finder<T, R> finder) {
		try {
			return EJBFinders.find(satEntity.getItemName(), null, key, finder);
		} catch (DBObjectNotFoundException e) { //NOPMD
			log().warn(e);
			return null;
		}
	}
	
	/**
	 * The logger sits in a holder class, so the JVM creates it only on first use, when
	 * LoggerHolder is initialised.
	 */
	private static Logger log() {
		return LoggerHolder.LOG;
	}
	
	private static final class LoggerHolder {
		private static final Logger LOG = new Logger(GeoDatasetLookupType.class);
	}
}
