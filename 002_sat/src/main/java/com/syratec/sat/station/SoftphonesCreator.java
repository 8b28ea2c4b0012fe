/*
 * Creates a batch of softphone stations in one station group from form input and reports their ids
 * as a compact message. createSoftphones builds one flag word from the two exclusivity options and
 * calls createNewSoftPhones. That method opens one joinable transaction, creates each station with
 * a random password and the shared flags, and commits after the whole batch. formatSoftPhonesIds
 * then turns the returned ids into ranges for the message.
 */
package com.syratec.sat.station;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.inf.interfaces.StationGroupLocalHome;
import com.syratec.inf.interfaces.StationLocal;
import com.syratec.inf.interfaces.StationLocalHome;
import com.syratec.inf.utils.CustomerVaultUtils;
import com.syratec.sat.DBObjectCreateException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiConsumer;

import javax.ejb.CreateException;
import javax.faces.model.DataModel;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.log4j.Level;
import org.hibernate.validator.Range;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("softphonesCreator")
@Scope(ScopeType.EVENT)
public class SoftphonesCreator {
    private static final Logger LOG = new Logger(SoftphonesCreator.class);

    /**
     * Argument 1 is the requested quantity and argument 2 is the range text from
     * formatSoftPhonesIds.
     */
    private static final String MSG_SOFTPHONES_CREATED = "%1$d new softphones have been created. Ids: %2$s"; //$NON-NLS-1$

    private static final int SOFTPHONE_PWD_LEN = 8;

    private static final SecureRandom PASSWORD_RANDOM = new SecureRandom();

    private Long stationGroupId;

    /**
     * Bean validation limits a batch to between 1 and 1000 stations; the default is one.
     */
    @Range(min=1, max=1000, message="{0} {validator.range}")
    private int quantity = 1;

    private boolean exclusiveAddress;

    private boolean exclusivePort;

    @In
    private IFacesMessages jsfMessages;

    @In
    private TransactionManager transactionManager;

    @In(required=true) private StationCRUD stationCRUD;

    @In
    private StationLocalHome stationHome;

    private IEntity<StationGroupLocalHome, StationGroupLocal, Long> entityStationGroup = Entity.STATION_GROUP;

    /**
     * Every generated password is stored through this consumer rather than through a setter on the
     * station.
     */
    private BiConsumer<StationLocal, String> passwordConsumer = CustomerVaultUtils::setStationPassword;

    public void createSoftphones() {
        LOG.entering(Level.INFO, "createSoftphones", stationGroupId, quantity, exclusiveAddress, exclusivePort);
        try {
            // Built once from zero and applied unchanged to every station in the batch.
            long stationFlags = 0;
            // station flag bits: 32 and 33 always set, 19 = exclusive address, 20 = exclusive port
            stationFlags = FlagsUtil.set(stationFlags, 32);
            stationFlags = FlagsUtil.set(stationFlags, 33);
            stationFlags = FlagsUtil.set(stationFlags, 19, exclusiveAddress);
            stationFlags = FlagsUtil.set(stationFlags, 20, exclusivePort);

            Collection<String> ids = createNewSoftPhones(stationGroupId, quantity, stationFlags);
            // success
            jsfMessages.addInfo(MSG_SOFTPHONES_CREATED, quantity, formatSoftPhonesIds(ids));

        } catch (Exception e) {
            // Any failure, including a failed group lookup or create, is logged and shown as a
            // page error instead of propagating, and the refresh below still runs.
            LOG.error("createSoftphones", e);
            jsfMessages.addError(e);
        }

        // The station list is searched again only when it already shows rows, so a page with no
        // results does not trigger a search.
        DataModel result = stationCRUD.getSearchResult();
        if (result != null && result.getRowCount() > 0) {
            stationCRUD.search(false);
        }
    }

    public Collection<String> createNewSoftPhones(Long stationGroupId, int quantity, long stationFlags)
            throws DBObjectNotFoundException, DBObjectCreateException {
        LOG.entering(Level.INFO, "createNewSoftPhones", stationGroupId, quantity, stationFlags);
        Collection<String> result = new ArrayList<>(quantity);
        // The group is looked up before the transaction opens, so a lookup failure happens before
        // any station is created.
        StationGroupLocal stationGroup = entityStationGroup.find(stationGroupId);
        // All stations share this one transaction, and commit is reached only when every create
        // has succeeded; a CreateException part way through skips the commit and is rethrown as
        // DBObjectCreateException for the station type.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            for (int i = 0; i < quantity; i++) {
                // Eight characters, letters and digits only, drawn from the shared SecureRandom;
                // the password is not returned, only passed to passwordConsumer.
                String password = RandomStringUtils.random(SOFTPHONE_PWD_LEN, 0, 0, true, true, null, PASSWORD_RANDOM);
                StationLocal station = stationHome.create(stationGroup);
                passwordConsumer.accept(station, password);
                station.setFlags(stationFlags);
                // Ids are collected in creation order and returned for the success message.
                result.add(station.getId());
            }
            t.commit();
        } catch (CreateException e) {
            throw new DBObjectCreateException(Entity.STATION.getObjectType(), e);
        }
        LOG.exiting(Level.INFO, "createNewSoftPhones", result.toString());
        return result;
    }

    /**
     * Method to take a list of (Station) ID values and compress them to a more shorthand form.
     * 1,2,3 becomes 1-3
     * 1,2,5 becomes 1, 2, 5
     * Non-numeric values are appended at the end.
     * @param stringIds List of our ID values.
     * @return A formatted string
     */
    static String formatSoftPhonesIds(Collection<String> stringIds) {
        // Ids that do not parse as a long are kept aside in input order and printed after all
        // numeric ranges.
        Collection<String> invalidIds = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (String stringId : stringIds) {
            try {
                ids.add(Long.parseLong(stringId));
            } catch (NumberFormatException e) {
                invalidIds.add(stringId);
            }
        }
        // Sorting lets consecutive ids be found by comparing each id with the one before it.
        Collections.sort(ids);

        StringBuilder sb = new StringBuilder();
        Iterator<Long> i = ids.iterator();
        if (i.hasNext()) {
            // startId marks the first id of the open run, and endId and prevId track its last id;
            // empty input skips this block and returns an empty string.
            long prevId = i.next();
            long endId = prevId;
            long startId = prevId;

            while (i.hasNext()) {
                long currentId = i.next();
                // A gap closes the open run. Example 9,1,2,3,5,6 sorts to 1,2,3,5,6,9: at 5 the
                // run 1..3 prints as 1-3, and at 9 the run 5..6 prints as 5, 6 because a two-id
                // run uses a comma. The flush then adds 9, giving 1-3, 5, 6, 9. A repeated id also
                // counts as a gap, so 4,4 prints as 4, 4.
                if (currentId - 1 != prevId) {
                    // start new subinterval
                    if (sb.length() > 0) {
                        sb.append(", "); //$NON-NLS-1$
                    }
                    // 1-3 or 1, 2
                    sb.append(startId);
                    if (endId != startId) {
                        sb = sb.append(endId -1 == startId ? ", " : "-").append(endId); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    startId = currentId;
                }
                prevId = currentId;
                endId = currentId;
            }
            // flush
            if (sb.length() > 0) {
                sb.append(", "); //$NON-NLS-1$
            }
            // 5-10 or 3, 4
            sb.append(startId);
            if (endId != startId) {
                sb = sb.append(endId -1 == startId ? ", " : "-").append(endId); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        // add invalid entries
        for (String invalidId : invalidIds) {
            if (sb.length() > 0) {
                sb.append(", "); //$NON-NLS-1$
            }
            sb.append(invalidId);
        }

        return sb.toString();
    }

    public Long getStationGroupId() {
        return stationGroupId;
    }

    public void setStationGroupId(Long stationGroupId) {
        this.stationGroupId = stationGroupId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean getExclusiveAddress() {
        return exclusiveAddress;
    }

    public void setExclusiveAddress(boolean exclusiveAddress) {
        this.exclusiveAddress = exclusiveAddress;
    }

    public boolean getExclusivePort() {
        return exclusivePort;
    }

    public void setExclusivePort(boolean exclusivePort) {
        this.exclusivePort = exclusivePort;
    }

}
