// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the GeoDataset entity.
package com.syratec.inf.interfaces;

import com.syratec.cc.geo.dataset.Status;
import com.syratec.inf.ejb.container.Query;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface GeoDatasetLocalHome extends EJBLocalHome, QLExecutor {

    /** the dataset row itself */
    GeoDatasetLocal create(String name, Byte status, long createdAt) throws CreateException;

    /** a new dataset, queued for filling, created now */
    default GeoDatasetLocal create(String name) throws CreateException {
        return create(name, Status.QUEUED.getDbValue(), System.currentTimeMillis() / 1000L);
    }

    GeoDatasetLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<GeoDatasetLocal> findAll() throws FinderException;

    @Query("SELECT OBJECT(o) FROM GeoDataset AS o WHERE o.isDefault = TRUE")
    GeoDatasetLocal findDefault() throws FinderException;

    GeoDatasetLocal findByName(String name) throws FinderException;

    @Override
    Collection<GeoDatasetLocal> executeQL(String ql, Object... params) throws FinderException;
}
