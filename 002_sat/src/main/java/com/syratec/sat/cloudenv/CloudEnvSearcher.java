/*
 * Turns a filled-in CloudEnvSearchItem into a query condition over cloud environment rows, and
 * maps each matching row back into a CloudEnvSearchItem. Id and auth type id are matched exactly.
 * Name, auth URI and service URI use a case-insensitive like match.
 */
package com.syratec.sat.cloudenv;

import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.CloudEnvLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcherLongKey;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

class CloudEnvSearcher
        extends QLSearcherLongKey<CloudEnvLocalHome, CloudEnvLocal, CloudEnvSearchItem, CloudEnvSearchItem> {

    @VisibleForTesting
    static final String OBJECT_ID = "o.id";
    @VisibleForTesting
    static final String OBJECT_NAME = "o.name";
    @VisibleForTesting
    static final String OBJECT_AUTH_TYPE_ID = "o.authType.id";
    @VisibleForTesting
    static final String OBJECT_AUTH_URI = "o.authURI";
    @VisibleForTesting
    static final String OBJECT_SERVICE_BASE_URI = "o.serviceURI";

    /**
     * Each call to createQL gets a new builder from this supplier, so conditions never carry over
     * from one search to the next.
     */
    private Supplier<QLBuilder> builderFactory = QLBuilder::new;

    public CloudEnvSearcher() {
        // The alias "o" must match the prefix of the path constants above. The row mapper is the
        // CloudEnvSearchItem constructor that takes a database object.
        super(Entity.CLOUD_ENV, "o", CloudEnvSearchItem::new);
    }

    @Override
    public QLCondition createQL(final CloudEnvSearchItem searchCriteria) {
        QLBuilder ql = builderFactory.get();

        ql.addEqualsCondition(OBJECT_ID, searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition(OBJECT_NAME, searchCriteria.getName());
        // Reads the id of the criteria's auth type. This is why CloudEnvSearchItem gives authType
        // a non-null default.
        ql.addEqualsCondition(OBJECT_AUTH_TYPE_ID, searchCriteria.getAuthType().getId());
        ql.addCaseInsensitiveLikeCondition(OBJECT_AUTH_URI, searchCriteria.getAuthURI());
        ql.addCaseInsensitiveLikeCondition(OBJECT_SERVICE_BASE_URI, searchCriteria.getServiceBaseURI());
        return ql.getQLCondition();
    }
}
