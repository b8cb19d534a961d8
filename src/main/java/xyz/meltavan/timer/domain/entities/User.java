/*
 * Holds an account's id, name and two flags, all fixed at construction. UserViewModel stores only
 * users whose registered flag is true, and saves the active flag under its "anonymous" preference.
 */
package xyz.meltavan.timer.domain.entities;

public final class User {

    private final String id;
    private final String name;
    private final boolean registered;
    private final boolean active;

    public User(String id, String name, boolean registered, boolean active) {
        this.id = id;
        this.name = name;
        this.registered = registered;
        this.active = active;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isActive() {
        return active;
    }
}
