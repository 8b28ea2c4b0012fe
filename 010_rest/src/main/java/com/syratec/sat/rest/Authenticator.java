/*
 * Exposes login and logout REST endpoints on top of the Seam identity. Login copies the posted
 * credentials into the injected identity, asks it to log in, and then requires the logged-in user
 * to hold the REST API special permission; logout ends the identity's session. Both methods rely
 * on Seam injecting the identity and the logged-in user before they run.
 */
package com.syratec.sat.rest;

import com.syratec.sat.SATSpecialPermission;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.util.Logger;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;

import org.apache.http.auth.InvalidCredentialsException;
import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.security.Identity;

@Consumes(MediaType.APPLICATION_JSON)
@Name("authenticator")
@Path("auth")
@EntityName("Authenticator")
public class Authenticator {
    private final static Logger LOG = new Logger(Authenticator.class);

    /**
     * Message of the exception raised when a user authenticates but lacks the REST API permission.
     */
    private static final String MSG_ERROR = "You don't have permission to use SAT REST API";

    @In
    private Identity identity;

    @In
    private LoggedInUser loggedInUser;

    @POST
    @Path("/login")
    @Operation(summary = "Login client",
            description = "Authenticates client and returns session ticket as JSESSIONID HTTP COOKIE. This ticket should be used by client for further calls",
            responses = {
                    @ApiResponse(
                            responseCode = HttpServletResponse.SC_NO_CONTENT + "",
                            description = "Successfully login"),
                    @ApiResponse(
                            responseCode = HttpServletResponse.SC_BAD_REQUEST + "",
                            description = "Request is invalid"),
                    @ApiResponse(
                            responseCode = HttpServletResponse.SC_UNAUTHORIZED + "",
                            description = "Invalid credentials"),
                    @ApiResponse(
                            responseCode = HttpServletResponse.SC_FORBIDDEN + "",
                            description = "Unauthorized access if client has no permission to use SAT API")
            })
    public void login(final RestAuthCredentials authCredentials) throws InvalidCredentialsException, UnauthorizedAccessException {
        LOG.entering(Level.INFO, "login", authCredentials);

        // The credentials are placed on the identity first because identity.login() takes no
        // arguments and works from them.
        identity.getCredentials().setUsername(authCredentials.getUserName());
        identity.getCredentials().setPassword(authCredentials.getPassword());

        // A null result from login() counts as failed authentication and surfaces as invalid
        // credentials.
        if ((identity.login() == null)) {
            throw new InvalidCredentialsException();
        }
        // The permission check runs only after a successful login, because it reads the user who
        // is now logged in.
        if (!loggedInUser.hasSpecialPermission(SATSpecialPermission.CAN_USE_SAT_REST_API)) {
            // Logging out before throwing keeps a user without the permission from being left with
            // an authenticated session.
            identity.logout();
            throw new UnauthorizedAccessException(MSG_ERROR);
        }
    }

    @POST
    @Path("/logout")
    @Operation(summary = "Logout user",
            description = "Invalidates session ticket, so it can't be used anymore for further calls.",
            responses = {
                    @ApiResponse(
                            responseCode = HttpServletResponse.SC_NO_CONTENT + "",
                            description = "Successfully logout")
            })
    public void logout() {
        LOG.entering(Level.INFO, "logout");

        // Nothing is checked first, so this runs even when no user is logged in.
        identity.logout();
    }
}
