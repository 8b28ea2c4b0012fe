/*
 * Conversation-scoped page bean that drives one blacklisted-password import at a time. openImport
 * creates a fresh ImportInfo and a listener that writes into it. importBlacklistedPasswords hands
 * the first uploaded file, the listener and the chosen match type to the import manager. The page
 * then calls refreshImportInfo to copy the listener-updated info into the snapshot that every
 * status getter reads. openImport must run before importing, adding push listeners or reading
 * status, and closeImport drops both infos.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.importer.ImportInfo;
import com.syratec.sat.importer.ImportListenerImpl;
import com.syratec.sat.importer.ImportState;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import org.ajax4jsf.event.PushEventListener;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.model.UploadItem;

@AutoCoverage
@Name("blacklistedPasswordImporter")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class BlacklistedPasswordImporter {
  private static final Logger LOG = new Logger(BlacklistedPasswordImporter.class);

  @In
  private IFacesMessages jsfMessages;

  @In
  private BlacklistedPasswordImportManager blacklistedPasswordImportManager;

  /**
   * Selects REGEXP when true and EXACT when false, both for the import and for the displayed
   * limit.
   */
  private boolean isRegexp;

  private List<UploadItem> uploadData = new ArrayList<>();

  /**
   * Snapshot read by all status getters; it is replaced only by openImport and refreshImportInfo.
   */
  private ImportInfo importInfo;
  /**
   * Instance the listener updates while the import runs; the view never reads it directly, only
   * copies made from it.
   */
  private ImportInfo threadUnsafeImportInfo;

  private ImportListenerImpl listener;

  private boolean isOpened;

  private BlacklistedPasswordLimitProvider blacklistedPasswordLimitProvider = new BlacklistedPasswordLimitProvider();

  public void importBlacklistedPasswords() {
    LOG.entering(Level.INFO, "importBlacklistPasswords", isRegexp, uploadData);

    // An empty upload list makes get(0) throw IndexOutOfBoundsException, which the catch below
    // turns into an error message.
    try {
      // only the first uploaded file is imported
      final UploadItem item = uploadData.get(0);
      // Clearing before queuing leaves the list empty for the next upload, even when the import
      // call then fails.
      uploadData.clear();

      BlacklistedPasswordMatchType matchType = isRegexp ? BlacklistedPasswordMatchType.REGEXP : BlacklistedPasswordMatchType.EXACT;
      // The listener comes from openImport; without that call it is null and the manager fails on
      // it, which is caught below.
      blacklistedPasswordImportManager.runAsyncImport(item.getFile(), listener, matchType);
    } catch (RuntimeException e) {
      LOG.error(e);
      jsfMessages.addError(e);
    }
  }

  public boolean isRegexp() {
    return isRegexp;
  }

  public int getPasswordsLimit() {
    BlacklistedPasswordMatchType matchType = isRegexp ? BlacklistedPasswordMatchType.REGEXP : BlacklistedPasswordMatchType.EXACT;
    return blacklistedPasswordLimitProvider.getPasswordsLimit(matchType);
  }

  public void setRegexp(boolean regexp) {
    isRegexp = regexp;
  }

  public List<UploadItem> getUploadData() {
    return uploadData;
  }

  public void refreshImportInfo() {
    LOG.entering(Level.INFO, "refreshImportInfo");
    // Stays null after closeImport or before openImport, so the getters below can only be used
    // while an import is open.
    importInfo = threadUnsafeImportInfo == null ? null : threadUnsafeImportInfo.threadSafeCopy();
  }

  public boolean getIsImportFinished() {
    // Throws NullPointerException when no import is open, as do all getters reading importInfo.
    LOG.entering("getIsImportFinished", importInfo.getState());
    return importInfo.getState() == ImportState.DONE;
  }

  public void openImport() {
    LOG.entering(Level.INFO, "openImport");
    threadUnsafeImportInfo = new ImportInfo();
    importInfo = threadUnsafeImportInfo.threadSafeCopy();

    // A new listener per opening, so pushes and counts from an earlier import never reach this
    // one.
    listener = new ImportListenerImpl(threadUnsafeImportInfo);

    isOpened = true;
  }

  /**
   * The listener is kept, but every status getter fails until openImport runs again.
   */
  public void closeImport() {
    LOG.entering(Level.INFO, "closeImport");
    importInfo = null;
    threadUnsafeImportInfo = null;

    isOpened = false;
  }

  public boolean isOpened() {
    return isOpened;
  }

  public void addImportPushEventListener(EventListener importPushEventListener) {
    LOG.entering("addImportPushEventListener", importPushEventListener);
    // The argument must be a PushEventListener, otherwise a ClassCastException is thrown.
    listener.addImportPushEventListener((PushEventListener) importPushEventListener);
  }

  public ImportState getState() {
    return importInfo.getState();
  }

  public int getTotalCount() {
    return importInfo.getTotalCount();
  }

  public int getAddedCount() {
    return importInfo.getAddedCount();
  }

  public int getIgnoredCount() {
    // "Ignored" here means items skipped as DUPLICATED.
    return importInfo.getSkippedCount(BlacklistedPasswordItemsSkippedReason.DUPLICATED);
  }

  public int getLimitExceededCount() {
    return importInfo.getSkippedCount(BlacklistedPasswordItemsSkippedReason.LIMIT_EXCEEDED);
  }

  public int getInvalidCount() {
    return importInfo.getSkippedCount(BlacklistedPasswordItemsSkippedReason.INVALID);
  }

  public long getQueuePosition() {
    return importInfo.getQueuePosition();
  }

  public int getProgressPercent() {
    return importInfo.getProgressPercent();
  }

  public String getFailureMsg() {
    return importInfo.getFailureMsg();
  }

  @VisibleForTesting
  ImportInfo getImportInfo() {
    return importInfo;
  }

  @VisibleForTesting
  void setImportInfo(ImportInfo importInfo) {
    this.importInfo = importInfo;
  }

  @VisibleForTesting
  void setThreadUnsafeImportInfo(ImportInfo threadUnsafeImportInfo) {
    this.threadUnsafeImportInfo = threadUnsafeImportInfo;
  }

  @VisibleForTesting
  ImportInfo getThreadUnsafeImportInfo() {
    return threadUnsafeImportInfo;
  }

  @VisibleForTesting
  ImportListenerImpl getListener() {
    return listener;
  }
}
