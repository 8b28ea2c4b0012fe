/*
 * Backs the settings form where the logged-in user changes their own password. The form fields
 * live in one SatUserSettingsItem held by the bean. save() checks the current password against the
 * stored hash and checks that the two new entries match. When a new password is given, it
 * validates and stores that password. It then commits the joinable transaction and posts a faces
 * message.
 */
package com.syratec.sat.satusersetings;

import com.syratec.auth.AuthUtils;
import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PwdMatchPreviousException;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.FacesMessagesImpl;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.user.SatUserUtils;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("satUserSettingsBean")
public class SatUserSettingsBean {

    private static final Logger LOG = new Logger(SatUserSettingsBean.class);
    @In
    private LoggedInUser loggedInUser;
    @In
    private TransactionManager transactionManager;
    @In
    private FacesMessagesImpl jsfMessages;

    /**
     * Bound to the form; the page fills its fields before save() reads them.
     */
    private SatUserSettingsItem settings = new SatUserSettingsItem();

    public SatUserSettingsItem getSettings() {
        return settings;
    }

    public void save() {
        LOG.entering(Level.INFO, "save");
        // Every check below throws before t.commit(), so any failed check leaves the commit
        // unreached; try-with-resources still closes the transaction.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            UserMainLocal userMain = loggedInUser.getUser();
            if (!AuthUtils.verifyPassword(userMain.getPasswordHash(), settings.getCurentPassword())) {
                throw new KnownException("Invalid Current Password");
            }
            if (!StrUtils.equals(settings.getNewPassword1(), settings.getNewPassword2())) {
                throw new KnownException("Confirm New Password doesn't match New Password");
            }
            // If both new fields are empty they pass the match check above and skip this block, so
            // only the current password is verified and the success message still appears.
            if (!StrUtils.isEmpty(settings.getNewPassword1())) {
                // Receives the current hash along with the user name, so the validation can
                // compare the candidate against the existing password.
                SatUserUtils.validatePassword(
                        userMain.getName(),
                        userMain.getPasswordHash(),
                        settings.getNewPassword1());

                userMain.hashAndSetPassword(settings.getNewPassword1());
            }
            t.commit();

            jsfMessages.addInfo("Successfully updated");
        } catch (KnownException | PwdMatchPreviousException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

}
