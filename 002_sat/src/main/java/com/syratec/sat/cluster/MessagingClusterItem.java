package com.syratec.sat.cluster;

import com.syratec.freedom.Encrypter;
import com.syratec.inf.interfaces.MessagingClusterLocal;
import com.syratec.util.StrUtils;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * The messaging credentials of a cluster of the messaging role (the password as the user enters it;
 * it is stored encrypted).
 */
@Data
@ToString(exclude = "userPassword")
public class MessagingClusterItem implements Serializable {

    private String userName;
    private String userPassword;

    public MessagingClusterItem() {
    }

    /**
     * @param messagingCluster the cluster's credentials, or null if it has none
     */
    public MessagingClusterItem(MessagingClusterLocal messagingCluster) {
        if (messagingCluster != null) {
            userName = messagingCluster.getUserName();
            userPassword = messagingCluster.getUserPassword() == null ? null : Encrypter.decrypt(messagingCluster.getUserPassword());
        }
    }

    public void trimStringFields() {
        userName = StrUtils.nullTrimStr(userName);
    }
}
