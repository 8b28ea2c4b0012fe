// Stand-in for the platform's common library (com.syratec.cc.utils): the notification e-mails the platform sends to users.
package com.syratec.cc.utils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

import com.syratec.cc.email.EmailSender;

public final class EmailSendingUtil {

    private static final Pattern ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String SUBJECT_PASSWORD_CHANGED = "Your password has been changed";

    private EmailSendingUtil() {
    }

    /**
     * Tells the user (at userEmail) and the addresses of emailList (separated by commas, semicolons or blanks) that
     * the user's password was changed. Nothing is sent when there is no address; text that is no address is skipped.
     */
    public static void sendPasswordChangedNotificationEmail(EmailSender emailSender, long userId, String userEmail,
                                                            String fullUserName, String emailList, Long domainId,
                                                            Long partitionId) {
        Set<String> recipients = new LinkedHashSet<>();
        addAddresses(recipients, userEmail);
        addAddresses(recipients, emailList);
        if (recipients.isEmpty()) {
            return;
        }
        String name = fullUserName == null || fullUserName.trim().isEmpty() ? "User" : fullUserName.trim();
        String body = "Dear " + name + ",\n\n"
                + "the password of your account (user id " + userId
                + (domainId == null ? "" : ", domain id " + domainId)
                + (partitionId == null ? "" : ", account id " + partitionId) + ") has been changed.\n"
                + "If you did not ask for this change, please contact your administrator.\n";
        emailSender.send(recipients, SUBJECT_PASSWORD_CHANGED, body);
    }

    private static void addAddresses(Set<String> target, String text) {
        if (text == null) {
            return;
        }
        for (String part : text.split("[,;\\s]+")) {
            if (ADDRESS.matcher(part).matches()) {
                target.add(part);
            }
        }
    }
}
