/*
 * Backs a conversation-scoped board screen that searches boards, edits one board's settings with
 * its channels and trunks, and queues bulk operations on selected boards. Searching goes through
 * BoardSearcher, and saving goes through BoardCRUDHandler, which supports update only.
 * Board-manager callbacks collect changed board ids and fire the page's push listeners only when a
 * visible or managed board is affected. After onStatesRefreshedByPush, getAjaxKeys returns those
 * collected ids once. The management panel takes a snapshot of the selection in
 * openManagementPanel, and executeBoardOperation then runs at most once until the panel is opened
 * or closed again.
 */
package com.syratec.sat.board;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.ConfigUpdateUtils;
import com.syratec.inf.interfaces.IdGetter;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.LongIdGetter;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.LoggedCRUDHandler;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.seam.Selector;
import com.syratec.sat.search.DataProvider;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.telecom.interfaces.ACBoardCfgLocal;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.telecom.interfaces.BoardCfgLocalHome;
import com.syratec.telecom.interfaces.ChannelCfgLocal;
import com.syratec.telecom.interfaces.TrunkCfgLocal;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ajax4jsf.event.PushEventListener;
import org.apache.log4j.Level;
import org.hibernate.validator.Range;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("boardCRUD")
@Scope(ScopeType.CONVERSATION)
public class BoardCRUD extends CRUDBeanLongKey<BoardCRUDItem, BoardSearchItem, BoardSearchItem>
        implements CRUDBeanListener<BoardCRUDItem> {
    private static final Logger LOG = new Logger(BoardCRUD.class);
    /**
     * Prefix for configuration keys read by getIntProperty, so the timeout key becomes this
     * class's fully qualified name followed by ".boardOperationTimeoutSec".
     */
    private static final String PROPERTY_ROOT = BoardCRUD.class.getName();
    private static final String MSG_OPERATION_ALREADY_PERFORMED = "Operation is already performed, you should reopen management window";
    private static final String MSG_SELECT_BOARDS_TO_MANAGE = "Select boards to manage";
    /**
     * Format arguments are the operation (1$) and the count of boards in the management list (2$),
     * for example the operation and 3.
     */
    private static final String MSG_BOARD_TASK_CREATED = "\"%1$s\" operation is queued for %2$s selected board(s).";
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditBoard", "mpNewBoard");

    /**
     * Kept in a final field so that destroyBean removes the same instance that createBean
     * registered.
     */
    private final BoardManagerListener boardManagerListener = new BoardManagerListenerImpl();
    private final ModelListener modelListener = new ModelListener();
    /**
     * Both relation CRUDs are rebuilt by initRelationsCRUD on each edit begin and finalize, and
     * hold a null audio code while no item is being edited.
     */
    private ChannelCRUD channelCRUD;
    private TrunkCRUD trunkCRUD;

    /**
     * Read from configuration once per bean instance when the field initializes, with 300 seconds
     * if unset. executeBoardOperation multiplies it by 1000, so the maximum of 1000000 gives
     * 1000000000 ms, which still fits in an int.
     */
    @Range(min = 0, max = 1000000, message = "{0} {validator.range}")
    private int boardOperationTimeoutSec = getIntProperty("boardOperationTimeoutSec", 5 * 60); // default is 5 minutes

    private BoardOperation boardOperation;
    /**
     * Set only after a successful execution, and cleared by opening or closing the panel. It
     * blocks a second execution of the same panel.
     */
    private boolean boardOperationPerformed;
    /**
     * Guarded by synchronizing on the list itself, because the board-manager listener reads it to
     * decide whether to push an operation-state update.
     */
    private final List<NamedIdObject<Long>> boardsToManage = new ArrayList<>();

    /**
     * When true, the next getAjaxKeys call returns stateAjaxKeys instead of the keys chosen for
     * the CRUD operation, and then resets itself.
     */
    private boolean returnAndResetStateAjaxKeys;
    /**
     * Ids reported changed by the board manager since the last push refresh; guarded by
     * synchronizing on this set.
     */
    private final Set<Long> boardsWithUpdatedStates = new HashSet<>();
    private final Set<Long> stateAjaxKeys = new HashSet<>();

    /**
     * Set by the page through the add methods below; while null, the matching push notification is
     * skipped.
     */
    private PushEventListener boardStatePushEventListener;
    private PushEventListener operationStatePushEventListener;

    @In
    private IFacesMessages jsfMessages;
    @In
    private TransactionManager transactionManager;
    @In
    private BoardManager boardManager;
    @In
    private Selector<Long> selector;

    /**
     * The relation CRUDs are built with a null item here so their getters return objects before
     * any edit starts. Registering this bean as its own CRUD listener makes onBegin and onFinalize
     * rebuild them.
     */
    public BoardCRUD() {
        super(
                new BoardSearcher(), new BoardSearchItem(),
                new BoardCRUDHandler(), SatPermissionTarget.BOARD, UI_IDS, BoardCfgLocal.class
        );

        initRelationsCRUD(null);
        setCrudBeanListener(this);
    }

    @Override
    @Create
    public void createBean() {
        LOG.entering(Level.INFO, "createBean");
        super.createBean();
        // Registered after the base setup; the injected boardManager is available once @Create
        // runs.
        boardManager.addListener(boardManagerListener);
    }

    @Destroy
    public void destroyBean() {
        LOG.entering(Level.INFO, "destroyBean");
        boardManager.removeListener(boardManagerListener);
    }

    /**
     * Each data model this bean creates gets the model listener, so every change of the listed
     * items asks the board manager for their states.
     */
    @Override
    protected AdvancedDataModel<BoardSearchItem, Long> createDataModel(final DataProvider<BoardSearchItem> dataProvider) {
        final AdvancedDataModel<BoardSearchItem, Long> model = super.createDataModel(dataProvider);
        model.addListener(modelListener);
        return model;
    }

    /**
     * The listener is stored only if it differs from the current one. The cast means anything that
     * is not a PushEventListener fails with ClassCastException.
     */
    public void addBoardStatePushEventListener(final EventListener listener) {
        LOG.entering("addBoardStatePushEventListener", listener);
        if (boardStatePushEventListener != listener) {
            boardStatePushEventListener = (PushEventListener) listener;
        }
    }

    public void addOperationStatePushEventListener(final EventListener listener) {
        LOG.entering("addOperationStatePushEventListener", listener);
        if (operationStatePushEventListener != listener) {
            operationStatePushEventListener = (PushEventListener) listener;
        }
    }

    public void refreshStatesForcibly() {
        LOG.entering(Level.INFO, "refreshStatesForcibly");
        // Passes true, unlike the model listener's false, together with a copy of the ids in the
        // current search result, which is empty when no model exists yet.
        boardManager.requestStates(true, new HashSet<>(getSearchResultBoardsIds()));
    }

    /**
     * Moves the pending ids into stateAjaxKeys under the lock and arms the one-shot flag. For
     * example, if boards 3 and 7 changed, the next getAjaxKeys returns {3, 7} and later calls fall
     * back to the default keys.
     */
    public void onStatesRefreshedByPush() {
        synchronized (boardsWithUpdatedStates) {
            stateAjaxKeys.clear();
            stateAjaxKeys.addAll(boardsWithUpdatedStates);
            boardsWithUpdatedStates.clear();
            returnAndResetStateAjaxKeys = true;
        }
    }

    @Override
    public Set<? extends Long> getAjaxKeys() {
        if (!returnAndResetStateAjaxKeys) {
            // By default return ajax keys, that were selected for CRUD operation.
            return super.getAjaxKeys();
        }

        // Otherwise return ajax keys, that are affected by push-ed state update
        // operation.
        final Set<Long> ajaxKeys = new HashSet<>(stateAjaxKeys);
        // Clearing both the keys and the flag makes this branch apply to a single call only.
        stateAjaxKeys.clear();
        returnAndResetStateAjaxKeys = false;
        return ajaxKeys;
    }

    /**
     * Reads the board's channels inside a joinable transaction and replaces the audio code's
     * channel list with a change-logging list. updateChannels later writes only the entries that
     * list reports as updated. Any failure is logged and shown as a page error instead of being
     * thrown.
     */
    public void loadChannels(BoardCRUDItem item) {
        LOG.entering("loadChannels", item);

        // try-with-resources closes the transaction whether or not the loop fails.
        try (Transaction transaction = transactionManager.beginJoinableTransaction()) {
            Collection<ChannelItem> channels = new ArrayList<>();
            BoardCfgLocal boardLocal = Entity.BOARD.find(item.getId());
            for (ChannelCfgLocal channelLocal : boardLocal.getChannels()) {
                channels.add(new ChannelItem(channelLocal));
            }

            item.getAudioCode().setChannels(ChangeLogList.create(channels));
        } catch (Throwable e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Same flow as loadChannels, but for trunks; the resulting list is what updateTrunks reads on
     * save.
     */
    public void loadTrunks(BoardCRUDItem item) {
        LOG.entering("loadTrunks", item);

        try (Transaction transaction = transactionManager.beginJoinableTransaction()) {
            Collection<TrunkItem> trunks = new ArrayList<>();
            BoardCfgLocal boardLocal = Entity.BOARD.find(item.getId());
            for (TrunkCfgLocal trunklLocal : boardLocal.getTrunks()) {
                trunks.add(new TrunkItem(trunklLocal));
            }

            item.getAudioCode().setTrunks(ChangeLogList.create(trunks));
        } catch (Throwable e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public void openManagementPanel() {
        LOG.entering("openManagementPanel", new Object[]{boardOperation, boardOperationTimeoutSec});
        // Reopening clears the performed flag, so the same operation may be executed again on the
        // new selection.
        boardOperationPerformed = false;
        final List<NamedIdObject<Long>> newBoardsToManage = new ArrayList<>();

        // Resolves the selector's chosen ids against the current search result, so only boards
        // that are listed can be managed.
        for (BoardSearchItem board : SeamUtils.getSelectedItems(selector, getCRUDSearchResult(), LongIdGetter.getInstance())) {
            newBoardsToManage.add(NamedIdObject.Factory.create(board.getId(), board.getName()));
        }

        // Sort the boards to manage by name.
        Collections.sort(newBoardsToManage, NamedObjectComparator.getInstance());

        // The list is swapped under its lock so the listener thread never sees a half-filled list.
        synchronized (boardsToManage) {
            boardsToManage.clear();
            boardsToManage.addAll(newBoardsToManage);
        }

        // An empty selection still leaves the panel state reset and only adds an error message.
        if (boardsToManage.isEmpty()) {
            jsfMessages.addError(MSG_SELECT_BOARDS_TO_MANAGE);
        }
    }

    public void closeManagementPanel() {
        LOG.entering("closeManagementPanel");
        synchronized (boardsToManage) {
            boardsToManage.clear();
        }

        boardOperationPerformed = false;
    }

    /**
     * A repeat call without reopening raises KnownException, which reaches the page as an error.
     * The ids are copied into a set, the timeout is converted from seconds to milliseconds (300
     * becomes 300000), and the flag is set only after executeOperation returns, so a failed run
     * can be retried.
     */
    public void executeBoardOperation() {
        LOG.entering(Level.INFO, "executeBoardOperation",
                new Object[]{boardOperation, boardOperationTimeoutSec, boardsToManage});

        try {
            if (boardOperationPerformed) {
                throw new KnownException(MSG_OPERATION_ALREADY_PERFORMED);
            }

            // IdGetter maps each named entry to its id, and the HashSet drops any duplicates.
            final Set<Long> boardsIds = new HashSet<Long>(CollectionDecorator.create(boardsToManage, new IdGetter()));
            boardOperation.executeOperation(boardManager, boardOperationTimeoutSec * 1000, boardsIds);

            boardOperationPerformed = true;
            jsfMessages.addInfo(MSG_BOARD_TASK_CREATED, boardOperation, boardsToManage.size());
        } catch (Exception e) {
            LOG.error("", e);
            jsfMessages.addError(e);
        }
    }

    public ChannelCRUD getChannelCRUD() {
        return channelCRUD;
    }

    public TrunkCRUD getTrunkCRUD() {
        return trunkCRUD;
    }

    public int getBoardOperationTimeoutSec() {
        return boardOperationTimeoutSec;
    }

    public void setBoardOperationTimeoutSec(final int boardOperationTimeoutSec) {
        this.boardOperationTimeoutSec = boardOperationTimeoutSec;
    }

    public BoardOperation getBoardOperation() {
        return boardOperation;
    }

    public void setBoardOperation(final BoardOperation boardOperation) {
        this.boardOperation = boardOperation;
    }

    public boolean isBoardOperationPerformed() {
        return boardOperationPerformed;
    }

    /**
     * Returns the live list, which openManagementPanel and closeManagementPanel replace under its
     * lock.
     */
    public List<NamedIdObject<Long>> getBoardsToManage() {
        return boardsToManage;
    }

    public List<BoardOperation> getAllOperations() {
        // Offers every BoardOperation constant in declaration order.
        return Arrays.asList(BoardOperation.values());
    }

    /*
     * #^# CRUDBeanListener
     */

    @Override
    public void onBegin(final BoardCRUDItem item) {
        // Relation CRUDs now work on the edited item's audio-code data.
        initRelationsCRUD(item);
    }

    @Override
    public void onFinalize() {
        // Drops the relation CRUDs back to a null audio code once the edit ends.
        initRelationsCRUD(null);
    }

    /*
     * =^= CRUDBeanListener
     */

    private void initRelationsCRUD(final BoardCRUDItem boardItem) {
        channelCRUD = new ChannelCRUD(boardItem == null ? null : boardItem.getAudioCode());
        trunkCRUD = new TrunkCRUD(boardItem == null ? null : boardItem.getAudioCode());
    }

    private Set<Long> getSearchResultBoardsIds() {
        AdvancedDataModel<BoardSearchItem, Long> model = getCRUDSearchResult();
        // A search that has not yet run has no model, and callers then get an empty set.
        return model == null ? Collections.emptySet() : model.getItemsIds();
    }

    /**
     * Called from a field initializer, so the configuration is read each time a bean is
     * constructed. The result is logged on exit and returned.
     */
    private static int getIntProperty(final String propertyName, final int defaultValue) {
        final VccConfigLocalHome config = LocalHomes.getVccConfigHome(true);
        final int value = config.getIntValue(PROPERTY_ROOT + '.' + propertyName, defaultValue);
        return LOG.exitAndReturn("getIntProperty", value);
    }

    /**
     * Receives board-manager callbacks. The shared sets and the management list are touched only
     * under their own locks here.
     */
    private final class BoardManagerListenerImpl implements BoardManagerListener {

        @Override
        public void onBoardStateChanged(final Set<Long> boardsIds) {
            LOG.entering("onBoardStateChanged", boardsIds);

            // Ids are remembered even when no push listener exists or the boards are not visible,
            // so a later push refresh still re-renders them.
            synchronized (boardsWithUpdatedStates) {
                // Remember all boards reported as changed for the next push-ed ajax update.
                boardsWithUpdatedStates.addAll(boardsIds);
            }

            if (boardStatePushEventListener != null) {
                // Do not perform actual update, here we want update only if currently visible
                // boards will be changed.
                if (!Collections.disjoint(getSearchResultBoardsIds(), boardsIds)) {
                    boardStatePushEventListener.onEvent(new EventObject(this));
                }
            }

            // A state change can also affect the management panel, so it goes through the same
            // managed-board check as an operation status change.
            onStateChanged(boardsIds);
        }

        @Override
        public void onOperationStatusChanged(final Set<Long> boardsIds) {
            LOG.entering("onOperationStatusChanged",
                    new Object[]{boardsIds, boardsToManage, operationStatePushEventListener});
            onStateChanged(boardsIds);
        }

        private void onStateChanged(final Set<Long> boardsIds) {
            // With no operation push listener registered, there is nothing to notify, and the
            // management list is not even locked.
            if (operationStatePushEventListener == null) {
                return;
            }

            synchronized (boardsToManage) {
                // Do not perform actual update, here we want update only if currently managed
                // boards will be changed.
                final Collection<Long> boardsToManageIds = CollectionDecorator.create(boardsToManage, new IdGetter());
                // Pushes only when at least one reported board is in the current management list.
                if (!Collections.disjoint(boardsToManageIds, boardsIds)) {
                    operationStatePushEventListener.onEvent(new EventObject(this));
                }
            }
        }
    }

    /**
     * Static, so it has no injected fields; it looks up BoardManager through Seam and requests
     * non-forced states for the ids of the newly loaded items.
     */
    private static final class ModelListener implements AdvancedDataModel.Listener<BoardSearchItem, Long> {

        @Override
        public void onItemsChanged(final Map<Long, BoardSearchItem> items) {
            final BoardManager manager = SeamUtils.getComponent(BoardManager.class);
            manager.requestStates(false, items.keySet());
        }
    }

    /**
     * Queries under alias "b": id, type and host id are matched by equality, while name, IP and
     * comments are matched by case-insensitive like.
     */
    private static final class BoardSearcher
            extends QLSearcherLongKey<BoardCfgLocalHome, BoardCfgLocal, BoardSearchItem, BoardSearchItem> {

        public BoardSearcher() {
            super(Entity.BOARD, "b", BoardSearchItem::new);
        }

        @Override
        public QLCondition createQL(BoardSearchItem searchCriteria) {
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("b.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("b.name", searchCriteria.getName());
            ql.addCaseInsensitiveLikeCondition("b.IPAddr", searchCriteria.getIp());
            ql.addEqualsCondition("b.type", searchCriteria.getBoardTypeId());
            // The host filter follows the board's host to its domain host and compares that id.
            ql.addEqualsCondition("b.host.domainHost.id", searchCriteria.getTelephonyHostId());
            ql.addCaseInsensitiveLikeCondition("b.comments", searchCriteria.getComments());
            return ql.getQLCondition();
        }
    }

    /**
     * Only update is supported; prepareNewItem, doCreate and doDelete throw
     * UnsupportedOperationException, so boards cannot be created or deleted here.
     */
    static final class BoardCRUDHandler extends LoggedCRUDHandler<BoardCfgLocalHome, BoardCfgLocal, BoardCRUDItem> {

        public BoardCRUDHandler() {
            this(Entity.BOARD);
        }

        /**
         * Package-private so that a different entity can be supplied instead of Entity.BOARD.
         */
        BoardCRUDHandler(final IEntity<BoardCfgLocalHome, BoardCfgLocal, Long> entity) {
            super(entity, BoardCRUDItem::new);
        }

        @Override
        public BoardCRUDItem prepareNewItem() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void doUpdate(final BoardCfgLocal local, final BoardCRUDItem item) throws DBObjectNotFoundException {
            local.setIPAddr(item.getIp());
            local.setSubnetAddr(item.getSubnetAddress());
            local.setGatewayAddr(item.getGateway());
            local.setBaseUDP(item.getBaseUdp());
            local.setSysLogIP(item.getSyslogIp());
            local.setInitTimeout(item.getInitTimeout());
            local.setComments(item.getComments());
            local.setModuleId(item.getModuleId());

            // Update flags: bit 0 - disabled, bit 17 - force TP mode, bit 16 - asynchronous init
            long flags = local.getFlags();
            flags = FlagsUtil.set(flags, 0, item.isDisabled());
            flags = FlagsUtil.set(flags, 17, item.getForceTpMode());
            flags = FlagsUtil.set(flags, 16, item.getAsynchInit());
            local.setFlags(flags);

            // The audio-code part of the item is written only when the board has an AC
            // configuration; otherwise it is ignored.
            if (local.getACBoardCfg() != null) {
                updateAudioCodeProperties(local.getACBoardCfg(), item.getAudioCode());
            }
        }

        @Override
        protected long doCreate(final BoardCRUDItem item) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void doDelete(final BoardCfgLocal object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void afterUpdate(final BoardCRUDItem itemBeforeUpdate, final BoardCRUDItem itemAfterUpdate) {
            // Runs after every successful update, whatever fields changed.
            ConfigUpdateUtils.syncRoutingPriority("SAT");
        }

        private static void updateAudioCodeProperties(final ACBoardCfgLocal local, final BoardAudioCodeItem item) throws DBObjectNotFoundException {
            local.setPCMLawSelect(item.getPcmLawSelect());
            local.setBusType(item.getBusType());
            local.setBusMasterSlaveSelection(item.getBusMasterSlaveSelection());
            local.setBusSpeed(item.getBusSpeed());
            local.setDS3FramingMethod(item.getDs3FramingMethod());
            local.setDS3ClockSource(item.getDs3ClockSource());
            local.setDS3Lbo(item.getDs3Lbo());
            local.setTDMBusOutputDisable(item.getTdmBusOutputDisable());
            local.setTDMBusClockSource(item.getTdmBusClockSource());
            local.setTDMBusLocalRef(item.getTdmBusLocalRef());
            local.setTDMBusNetrefOutputMode(item.getTdmBusNetrefOutputMode());
            local.setTDMBusH100Termination(item.getTdmBusH100Termination());
            local.setTDMBusEnableFallBack(item.getTdmBusEnableFallBack());
            local.setTDMBusFallbackClock(item.getTdmBusFallbackClock());
            local.setTDMBusPSTNAutoClockEnable(item.getTdmBusPSTNAutoClockEnable());

            // Channels and trunks are written after the AC properties and inside the same update
            // call.
            updateChannels(item);
            updateTrunks(item);
        }

        private static void updateChannels(final BoardAudioCodeItem item) throws DBObjectNotFoundException {
            LOG.entering("updateChannels", item);

            // A null list means loadChannels was never called for this item, so no channel rows
            // are written.
            if (item.getChannels() == null) {
                LOG.debug("channels weren't modified");
                return;
            }

            // Each updated entry is looked up by its own id, and a DBObjectNotFoundException from
            // the lookup leaves doUpdate unfinished.
            for (final ChannelItem channelItem : item.getChannels().getUpdated()) {
                LOG.debug("going to update channel: " + channelItem);

                ChannelCfgLocal channelLocal = EJBFinders.findChannelById(channelItem.getId());

                channelLocal.setChanId(channelItem.getChannelId());
                channelLocal.setFlags(channelItem.getFlags());
                channelLocal.setCls(channelItem.getCls());
                channelLocal.setTrunk(channelItem.getTrunk());
                channelLocal.setVoiceVolume(channelItem.getVoiceVolume());
                channelLocal.setManuf(channelItem.getManufacture());
                channelLocal.setGroup(channelItem.getGroup());
                channelLocal.setType(channelItem.getType());
                channelLocal.setBChannel(channelItem.getbChannel());
                channelLocal.setInputGain(channelItem.getInputGain());
            }
        }

        private static void updateTrunks(final BoardAudioCodeItem item) throws DBObjectNotFoundException {
            LOG.entering("updateTrunks", item);

            // A null list means loadTrunks was never called for this item, so trunk rows stay as
            // stored.
            if (item.getTrunks() == null) {
                LOG.debug("trunks weren't modified");
                return;
            }

            for (final TrunkItem trunkItem : item.getTrunks().getUpdated()) {
                LOG.debug("going to update trunk: " + trunkItem);

                // Trunks are fetched one at a time by id, in the order the change-logging list
                // reports them.
                TrunkCfgLocal trunkLocal = EJBFinders.findTrunkById(trunkItem.getId());

                trunkLocal.setTrunkId(trunkItem.getTrunkId());
                trunkLocal.setFlags(trunkItem.getFlags());
                trunkLocal.setProtocol(trunkItem.getProtocol());
                trunkLocal.setTraceLevel(trunkItem.getTraceLevel());
                trunkLocal.setTerminationSide(trunkItem.getTerminationSide());
                trunkLocal.setClockMaster(trunkItem.getClockMaster());
                trunkLocal.setFramingMethod(trunkItem.getFramingMethod());
                trunkLocal.setLineCode(trunkItem.getLineCode());
                trunkLocal.setLboXPM0(trunkItem.getLboXPM0());
                trunkLocal.setLboXPM1(trunkItem.getLboXPM1());
                trunkLocal.setLboXPM2(trunkItem.getLboXPM2());
                trunkLocal.setDCh(trunkItem.getdCh());
                trunkLocal.setLboLoss(trunkItem.getLboLoss());
                trunkLocal.setLboOverwrite(trunkItem.getLboOverwrite());
                trunkLocal.setIsdnNfasGroup(trunkItem.getIsdnNfasGroup());
                trunkLocal.setIsdnGeneralCCBehavior(trunkItem.getIsdnGeneralCCBehavior());
                trunkLocal.setIsdnNfasId(trunkItem.getIsdnNfasId());
            }
        }
    }

}
