// Stand-in for the platform's TS manager service (five9.telecom:service=TSManager): one in-process instance for every
// telephony host. Boards take the state they are commanded to (the in-process platform has no calls to wait for),
// each change and each status request is answered with an ACBoardStatusUpdate on the DCCom bus; channel, trunk and
// channel-group operations are kept per target.
package com.syratec.telecom;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.dccom.DCComException;
import com.syratec.dccom.DCComProvider;
import com.syratec.inf.ACBoardStatusUpdate;
import com.syratec.inf.interfaces.TSMException;
import com.syratec.inf.interfaces.TSManagerOperations;
import com.syratec.telecom.interfaces.BoardCfgLocalHome;
import com.syratec.util.JndiUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TSManagerService implements TSManagerServiceMBean, TSManagerOperations {

    private static final TSManagerService INSTANCE = new TSManagerService();


    private final Map<String, ACBoardStatus> boards = new ConcurrentHashMap<>();
    /** Last operation on each channel, trunk, board's channels or channel group ("kind:name[:id]"). */
    private final Map<String, OperationType> operations = new ConcurrentHashMap<>();
    /** When channels were last reassigned. */
    private volatile long lastReassignTime;

    public static TSManagerService getInstance() {
        return INSTANCE;
    }

    @Override
    public void startBoard(String boardName) throws TSMException {
        update(boardName, ACBoardStatus.ACBoardState.STARTED, System.currentTimeMillis());
    }

    @Override
    public void restartBoard(String boardName, int timeoutMSec) throws TSMException {
        update(boardName, ACBoardStatus.ACBoardState.STARTED, System.currentTimeMillis());
    }

    @Override
    public void shutdownBoard(String boardName, int timeoutMSec) throws TSMException {
        update(boardName, ACBoardStatus.ACBoardState.STOPPED, 0L);
    }

    @Override
    public void requestBoardStatus(String boardName, String replyHostName) throws TSMException {
        ACBoardStatus status = boards.get(boardName);
        publish(status != null ? status
                : new ACBoardStatus(boardId(boardName), ACBoardStatus.ACBoardState.STOPPED, null, 0, 0L, 0L));
    }

    @Override
    public void performOnChannel(OperationType operation, String boardName, int channelId) {
        operations.put("channel:" + boardName + ":" + channelId, operation);
    }

    @Override
    public void performOnTrunk(OperationType operation, String boardName, int trunkId) {
        operations.put("trunk:" + boardName + ":" + trunkId, operation);
    }

    @Override
    public void performOnAllChannelsOnBoard(OperationType operation, String boardName) {
        operations.put("board:" + boardName, operation);
    }

    @Override
    public void performOnBillingChannelGroup(OperationType operation, String groupName) {
        operations.put("billingGroup:" + groupName, operation);
    }

    @Override
    public void performOnRegistrationChannelGroup(OperationType operation, String groupName) {
        operations.put("registrationGroup:" + groupName, operation);
    }

    @Override
    public void performOnAllChannelsReassign() {
        lastReassignTime = System.currentTimeMillis();
    }

    private void update(String boardName, ACBoardStatus.ACBoardState state, long uptime) throws TSMException {
        ACBoardStatus status = new ACBoardStatus(boardId(boardName), state, null, 0, 0L, uptime);
        boards.put(boardName, status);
        publish(status);
    }

    private static long boardId(String boardName) throws TSMException {
        try (Transaction tx = TransactionUtils.beginJoinableTransaction()) {
            long id = JndiUtils.home(BoardCfgLocalHome.class).findByName(boardName).getId();
            tx.commit();
            return id;
        } catch (Exception e) {
            throw new TSMException("Unknown board " + boardName, e);
        }
    }

    private static void publish(ACBoardStatus status) throws TSMException {
        try {
            DCComProvider.getInstance().sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL,
                    new ACBoardStatusUpdate(status));
        } catch (DCComException e) {
            throw new TSMException(e.getMessage(), e);
        }
    }
}
