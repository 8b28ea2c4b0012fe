package com.syratec.inf.web.common;

/**
 * Holds web-related constants.
 */

public class WebCommonConstants
{
    /**
     * Changing the value stops cookies already set under the old name from being found.
     */
    public static final String F9_APPPORTAL_AUTOLOGIN_TICKET_COOKIE_NAME = "f9-appportal-autologin-ticket";

    private WebCommonConstants()
    {
        // Hidden default constructor
    }
}
