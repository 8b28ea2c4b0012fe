// Stand-in for the platform's geo search module: keeps the correction tables the dialers read in step with SAT's corrections.
package com.syratec.cc.geo.search.interfaces;

public interface CorrectionTablesUpdater {

    void addPhoneTz(long id, String phonePrefix, long timeZoneId);

    void updatePhoneTz(long id, String phonePrefix, long timeZoneId);

    void deletePhoneTz(long id);

    void addPostcodeTz(long id, String postcode, long timeZoneId);

    void updatePostcodeTz(long id, String postcode, long timeZoneId);

    void deletePostcodeTz(long id);

    void addRegionTz(long id, String region, long timeZoneId);

    void updateRegionTz(long id, String region, long timeZoneId);

    void deleteRegionTz(long id);

    void addPhoneRegion(long id, String phonePrefix, String region);

    void updatePhoneRegion(long id, String phonePrefix, String region);

    void deletePhoneRegion(long id);

    void addPostcodeRegion(long id, String postcode, String region);

    void updatePostcodeRegion(long id, String postcode, String region);

    void deletePostcodeRegion(long id);
}
