// Stand-in for the platform's TS manager service (five9.telecom:service=TSManager): the board commands SAT calls.
package com.syratec.telecom;

import com.syratec.inf.interfaces.TSMException;

public interface TSManagerServiceMBean {

    void startBoard(String boardName) throws TSMException;

    void restartBoard(String boardName, int timeoutMSec) throws TSMException;

    void shutdownBoard(String boardName, int timeoutMSec) throws TSMException;

    void requestBoardStatus(String boardName, String replyHostName) throws TSMException;
}
