/*
 * Renames telephony boards so that the text before the first colon in each board name becomes the
 * owning host's name. updateBoardsNames looks up the boards of a domain host through the board
 * home and passes each one to updateBoardName. It collects the ids of boards whose names can't be
 * rewritten instead of stopping at the first failure.
 */
package com.syratec.sat.host;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.apache.log4j.Level;

public final class BoardUtils
{
  private static final Logger log = new Logger(BoardUtils.class);

  /**
   * Raised for a board whose current name is null or has no colon; the message carries the board
   * id and the offending name, with the text "null" for a missing name.
   */
  public static final class InvalidBoardNameException extends Exception
  {
    private static final String MSG_INVALID_BOARD_NAME = 
      "BOARD NAME IS INVALID: board id = [%1$s]; board name = [%2$s]";
    
    public InvalidBoardNameException(final Long boardId, final String boardName)
    {
      super(String.format(MSG_INVALID_BOARD_NAME, boardId, boardName));
    }
  }
  
  private BoardUtils()
  {
  }
  
  private static Collection<BoardCfgLocal> findBoards(final Long hostId)
  {
    try
    {
      return LocalHomes.getBoardCfgHome(true).findBoardsByHost(hostId);
    }
    catch (FinderException e)
    {
      // Wraps the checked finder failure in an unchecked one, so callers need no throws clause.
      throw new EJBException(e);
    }
  }
  
  private static final String TXT_UNASSIGNED_BOARD = "unassigned";
  
  public static void updateBoardName(final BoardCfgLocal board, final String hostName) 
    throws InvalidBoardNameException
  {
    log.entering(Level.TRACE, "updateBoardName", board, hostName);
    final String originalNameOfBoard = board.getName();
    if (originalNameOfBoard == null)
    {
      throw new InvalidBoardNameException(board.getId(), "null");
    }
    // Only the first colon counts: "a:b:c" keeps ":b:c" as the suffix.
    final int colonIndex = originalNameOfBoard.indexOf(':');
    if (colonIndex < 0)
    {
      throw new InvalidBoardNameException(board.getId(), originalNameOfBoard);
    }
    // Example: "old:slot1" with host "h2" becomes "h2:slot1"; with a null host it becomes
    // "unassigned:slot1".
    final String domainHostPartOfName = 
      hostName == null ? TXT_UNASSIGNED_BOARD : hostName;
    final String newNameOfBoard = domainHostPartOfName + originalNameOfBoard.substring(colonIndex);
    
    // board.getName() still returns the old name here, because setName comes after this line.
    log.trace(String.format("going to rename board: id=[%1$s]; oldname=[%2$s] newname=[%3$s]", 
      board.getId(), board.getName(), newNameOfBoard));
    
    board.setName(newNameOfBoard);
  }
  
  public static Collection<Long> updateBoardsNames(final DomainHostLocal telephonyHost)
  {
    log.entering("updateBoardsNames", telephonyHost);
    
    final String hostName = telephonyHost.getHost().getName();
    final List<Long> invalidBoards = new ArrayList<>();
    for (final BoardCfgLocal board : findBoards(telephonyHost.getHost().getId()))
    {
      try
      {
        updateBoardName(board, hostName);
      }
      catch (InvalidBoardNameException e)
      {
        // A bad name is recorded and skipped, so the remaining boards of the host are still
        // renamed.
        invalidBoards.add(board.getId());
        log.warn(e.getMessage());
      }
    }
    return invalidBoards;
  }

}
