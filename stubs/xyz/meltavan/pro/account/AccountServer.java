package xyz.meltavan.pro.account;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the account server, a sign-in service that is not rebuilt here. It keeps the
 * accounts in memory and makes the server's checks. Purchases and pro status answer unpaid: only
 * setPro, called by a test, makes an account pro.
 */
public final class AccountServer {

    public static final AccountServer INSTANCE = new AccountServer();

    private final Map<String, Account> accounts = new HashMap<>();

    public synchronized String signUp(String name, String password) {
        for (Account account : accounts.values()) {
            if (account.name.equals(name)) {
                throw new IllegalStateException("User name already taken");
            }
        }
        String id = UUID.randomUUID().toString();
        accounts.put(id, new Account(name, password));
        return id;
    }

    public synchronized String logIn(String name, String password) {
        for (Map.Entry<String, Account> entry : accounts.entrySet()) {
            if (entry.getValue().name.equals(name)) {
                if (!entry.getValue().password.equals(password)) {
                    throw new IllegalStateException("Wrong password");
                }
                return entry.getKey();
            }
        }
        throw new IllegalStateException("Unknown user");
    }

    public synchronized Account find(String id) {
        Account account = accounts.get(id);
        if (account == null) {
            throw new IllegalStateException("Unknown user");
        }
        return account;
    }

    public boolean purchase(String id) {
        return false;
    }

    public synchronized void setPro(String id, boolean pro) {
        find(id).pro = pro;
    }

    public static final class Account {
        public final String name;
        private final String password;
        public boolean pro;

        Account(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }
}
