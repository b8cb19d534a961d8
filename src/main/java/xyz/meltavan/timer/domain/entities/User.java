package xyz.meltavan.timer.domain.entities;

public final class User {

    private final String id;
    private final String name;
    private final boolean active;
    private final boolean anonymous;

    public User(String id, String name, boolean active, boolean anonymous) {
        this.id = id;
        this.name = name;
        this.active = active;
        this.anonymous = anonymous;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
