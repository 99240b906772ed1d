/*
 * Checked exception for data-access failures, holding a message and optional cause.
 */
package tw.org.taltalix.db;

public class DAOException extends Exception {
    public DAOException(String reason) {
        super(reason);
    }

    public DAOException(String reason, Throwable e) {
        super(reason, e);
    }

}
