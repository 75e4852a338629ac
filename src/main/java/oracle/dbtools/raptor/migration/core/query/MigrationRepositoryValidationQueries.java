/*
 * Looks up validation SQL text by id. The query definitions are loaded from an XML resource on the
 * class path on first use and cached in a static field.
 */
package oracle.dbtools.raptor.migration.core.query;

import java.sql.Connection;

import oracle.dbtools.common.utils.MetaResource;
import oracle.dbtools.raptor.query.Query;
import oracle.dbtools.raptor.query.QueryXMLSupport;

public class MigrationRepositoryValidationQueries {
    static QueryXMLSupport s_validation_xml = null;
  
    /**
     * Synchronized, so concurrent first calls don't each load the XML resource; later calls return
     * the cached object.
     */
    protected synchronized static QueryXMLSupport getXMLValidationQueries() {
        if (s_validation_xml == null) {
            s_validation_xml = QueryXMLSupport.getQueryXMLSupport(new MetaResource(MigrationRepositoryValidationQueries.class.getClassLoader(),"oracle/dbtools/raptor/migration/core/query/MigrationRepositoryValidationQueries.xml"));
        }
        return s_validation_xml;
    }
    
   /**
    * Passes both id and connection to the lookup; returns null instead of failing when no query is
    * found.
    */
   public static String getValidationQuery(Connection conn, String id) {
     Query q = getXMLValidationQueries().getQuery(id, conn);
     return q != null ? q.getSql() : null;
   }
    
  
}
