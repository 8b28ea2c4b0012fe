package com.syratec.sat.seam;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Wrapper class to use with ajax4jsf with such a possibility to get messages severity from outside.
 */
@Name("jsfMessages")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class FacesMessagesImpl implements IFacesMessages {

    /**
     * Keys are the exact uppercase severity names. Any other string, such as "info" or "FATAL",
     * finds no entry, and hasSeverity then returns false.
     */
    private static final Map<String, FacesMessage.Severity> severityMap = new HashMap<String, FacesMessage.Severity>();

    static {
        severityMap.put("INFO", FacesMessage.SEVERITY_INFO);
        severityMap.put("WARN", FacesMessage.SEVERITY_WARN);
        severityMap.put("ERROR", FacesMessage.SEVERITY_ERROR);
    }

    /**
     * Seam's own FacesMessages component. Only hasSeverity reads its current messages; the add
     * methods below do not use this field.
     */
    @In
    private org.jboss.seam.faces.FacesMessages facesMessages;

    /**
     * @return true if has at least one INFO-severity message on current page
     */
    public boolean hasInfo() {
        return hasSeverity(FacesMessage.SEVERITY_INFO);
    }

    /**
     * @return true if has at least one WARN-severity message on current page
     */
    public boolean hasWarn() {
        return hasSeverity(FacesMessage.SEVERITY_WARN);
    }

    /**
     * @return true if has at least one ERROR-severity message on current page
     */
    public boolean hasError() {
        return hasSeverity(FacesMessage.SEVERITY_ERROR);
    }

    /**
     * Use this method inside of component attributes:
     * <code>
     *  ...rendered="#{jsfMessages.hasSeverity('WARN')}>
     * </code>
     * @param severity requested severity in a string presentation (INFO, WARN, ERROR)
     * @return true if has at least one requested severity message on current page
     */
    public boolean hasSeverity(String severity) {
        // A null or unknown severity name maps to null, which the private overload answers with
        // false.
        return hasSeverity(severityMap.get(severity));
    }

    /**
     * Returns message description if exists
     * @param clientShortId suffix of the client id the message belongs to
     * @return message description if exists, null otherwise
     */
    public String getErrorMessage(String clientShortId) {
        AtomicReference<String> clientFullId = new AtomicReference<String>();
        // Every client id with messages is scanned. If several ids end with the suffix, the last
        // one visited wins. For example, suffix "name" matches both "form:name" and
        // "form:lastname".
        FacesContext.getCurrentInstance().getClientIdsWithMessages().forEachRemaining(id -> {
            if (id != null && id.endsWith(clientShortId)) {
                clientFullId.set(id);
            }
        });

        // No client id ends with the suffix, so there is no message to report.
        if (clientFullId.get() == null) {
            return null;
        }

        AtomicReference<String> message = new AtomicReference<String>();
        FacesContext.getCurrentInstance().getMessages(clientFullId.get())
            .forEachRemaining(m -> {
                // Only ERROR messages count, compared by ordinal. With several errors the last
                // summary is returned; with none the result is null.
                if (m.getSeverity().getOrdinal() == FacesMessage.SEVERITY_ERROR.getOrdinal()) {
                    message.set(m.getSummary());
                }
            });

        return message.get();
    }


    @Override
    public void addInfo(String message) {
        // Unqualified FacesMessages resolves to this package's class, not to the injected Seam
        // field above.
        FacesMessages.addInfo(message);
    }

    @Override
    public void addInfo(String fmtMessage, Object... fmtArgs) {
        FacesMessages.addInfo(fmtMessage, fmtArgs);
    }

    @Override
    public void addWarn(Throwable e) {
        FacesMessages.addWarn(e);
    }

    @Override
    public void addWarn(String fmtMessage, Object... fmtArgs) {
        FacesMessages.addWarn(fmtMessage, fmtArgs);
    }

    @Override
    public void addError(String message) {
        FacesMessages.addError(message);
    }

    @Override
    public void addError(Throwable e) {
        FacesMessages.addError(e);
    }

    @Override
    public void addError(String fmtMessage, Object... fmtArgs) {
        FacesMessages.addError(fmtMessage, fmtArgs);
    }

    @Override
    public void addMessage(FacesMessage.Severity severity, Throwable e) {
        FacesMessages.addMessage(severity, e);
    }

    @Override
    public void addMessage(FacesMessage.Severity severity, String message) {
        FacesMessages.addMessage(severity, message);
    }

    private boolean hasSeverity(FacesMessage.Severity severity) {
        if (severity == null) {
            return false;
        }

        // Severities are compared by ordinal, so any instance with the same ordinal matches.
        return facesMessages.getCurrentMessages().stream()
            .anyMatch(m -> m.getSeverity().getOrdinal() == severity.getOrdinal());
    }
}
