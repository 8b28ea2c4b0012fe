// Stand-in for the platform's common library (com.syratec.cc.utils): a domain's settings (the XML of its domain settings).
package com.syratec.cc.utils;

import com.syratec.util.XMLConfig;

/** Settings are elements below the root, e.g. {@code <config><notifications><passwordChangedNotificationEmails>}. */
public class DomainConfig extends XMLConfig {

    private static final String NOTIFICATIONS = "notifications";
    private static final String PASSWORD_CHANGED_EMAILS = "passwordChangedNotificationEmails";

    public DomainConfig(String settings) throws XMLConfigException {
        super(settings);
    }

    @Override
    protected void initDefaultVals() {
        // a new configuration has no settings
    }

    /** The addresses (comma-separated) told when a user's password changes; null when not set. */
    public String getPasswordChangedNotificationEmails() {
        try {
            String value = getElemValue(makePath(new String[]{NOTIFICATIONS, PASSWORD_CHANGED_EMAILS}));
            return value == null || value.trim().isEmpty() ? null : value.trim();
        } catch (XMLConfigException e) {
            return null;
        }
    }
}
