/*
 * Holds a volatile BigDecimal, so a set is visible across threads. It starts at zero, and setting
 * null stores zero, so getBalance never returns null.
 */
package unnamed;

import java.math.BigDecimal;

/** The user's balance as the last user info gave it. */
public final class BalanceManager {
    private static final BalanceManager INSTANCE = new BalanceManager();
    private volatile BigDecimal balance = BigDecimal.ZERO;

    private BalanceManager() {
    }

    public static BalanceManager getInstance() {
        return INSTANCE;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance != null ? balance : BigDecimal.ZERO;
    }
}
