/*
 * Immutable login URL and host pair, with Lombok generating the constructor and accessors.
 * getAutoLoginUrl appends the URL-encoded user and, when non-null, the ticket.
 */
package com.syratec.sat.customer;

import com.syratec.sat.AutoCoverage;
import com.syratec.util.StrUtils;

import lombok.Data;

@Data
@AutoCoverage
public class AppPortalItem
{
    private final String loginUrl;
    private final String hostName;

    public String getAutoLoginUrl(String user, String ticket)
    {
        return loginUrl + "?username=" + StrUtils.urlEncode(user) +
                (ticket == null ? "" : "&ticket=" + StrUtils.urlEncode(ticket));
    }
}
