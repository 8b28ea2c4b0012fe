// Stand-in for the platform's audit service (com.syratec.audit.event.logger): the user an audit event is about.
package com.syratec.audit.event.logger;

import java.io.Serializable;

public final class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long id;
    private final String name;

    private User(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static User create(Long id, String name) {
        return new User(id, name);
    }

    @Override
    public String toString() {
        return "User[id=" + id + ", name=" + name + "]";
    }
}
