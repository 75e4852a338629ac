/*
 * Declares a class with no members or behavior.
 */
package oracle.dbtools.raptor.migration.core.reports;

public class MigrationReports {
}
