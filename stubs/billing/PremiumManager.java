package billing;

/**
 * Stand-in for the in-app purchase (billing) service behind the premium offer. No store is
 * reached: nothing is bought, so it answers unpaid; only a test's own call to setPaid changes that.
 */
public class PremiumManager {
    private boolean paid;

    public boolean isPaid() {
        return paid;
    }

    /** For a test only: marks the premium purchase as made. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
