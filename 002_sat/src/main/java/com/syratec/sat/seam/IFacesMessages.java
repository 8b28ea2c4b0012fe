package com.syratec.sat.seam;

import javax.faces.application.FacesMessage;

/**
 * Interface for adding faces messages.
 */
public interface IFacesMessages {
    /**
     * Adds a faces info message containing the given message
     *
     * @param message the message
     */
    void addInfo(String message);

    /**
     * Adds a faces info message containing the given message (optionally treated as
     * a format string, if formatting arguments are passed)
     *
     * @param fmtMessage    The message, value of a key in the resource bundle, or a format string
     * @param fmtArgs       Format arguments
     */
    void addInfo(String fmtMessage, Object... fmtArgs);

    /**
     * Adds a faces warning message containing the exception message
     *
     * @param e		A Throwable
     */
    void addWarn(Throwable e);

    /**
     * Adds a faces warning message containing the given message (optionally treated as
     * a format string, if formatting arguments are passed)
     * */
    void addWarn(String fmtMessage, Object... fmtArgs);

    /**
     * Adds a faces error message containing the given message
     *
     * @param message the message
     */
    void addError(String message);

    /**
     * Adds a faces error message containing the exception message
     *
     * @param e A Throwable
     */
    void addError(Throwable e);

    /**
     * Adds a faces error message containing the given message (optionally treated as
     * a format string, if formatting arguments are passed)
     * */
    void addError(String fmtMessage, Object... fmtArgs);

    /**
     * Adds a faces message with the given severity for the given exception
     */
    void addMessage(FacesMessage.Severity severity, Throwable e);

    /**
     * Adds a faces message with the given severity (optionally treated as
     * a format string, if formatting arguments are passed).
     */
    void addMessage(FacesMessage.Severity severity, String message);

}
