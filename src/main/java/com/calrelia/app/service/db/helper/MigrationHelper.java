package com.calrelia.app.service.db.helper;

/**
 * The migration used by MyOpenHelper; it is the same as the one DbOpenHelper uses.
 */
public class MigrationHelper extends com.calrelia.app.service.database.MigrationHelper {

    protected MigrationHelper() {
    }
}
