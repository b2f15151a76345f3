package service;

import prefs.AccountStore;

/** The HuaCe account that the app's services use, read from the store when first used. */
public final class AccountService {
    public static final AccountService INSTANCE = new AccountService();
    private String accountId;

    public String getAccountId(AccountStore store) {
        if (accountId == null) {
            accountId = store.getAccountId();
        }
        return accountId;
    }

    /** Forgets the account, so the next use reads the store again. */
    public void reset() {
        accountId = null;
    }
}
