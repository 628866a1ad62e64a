package braradex;

/**
 * Implemented by views that must refresh after the bank's add, addAll, remove, clear or
 * notifyListeners.
 */
interface BankListener {
    /**
     * Called when the contents of the bank change.
     */
    public void bankChanged();
}
