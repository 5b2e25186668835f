// Replacement for xUtils3 (org.xutils.ex.DbException): a checked exception for database errors.
package org.xutils.ex;

import java.io.IOException;

public class DbException extends IOException {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }

    public DbException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
