/*
 * Looks up Oracle SQL text by id from an XML query resource, which is loaded on first use and then
 * cached.
 */
package oracle.dbtools.raptor.migration.core.query;

import java.sql.Connection;

import oracle.dbtools.common.utils.MetaResource;
import oracle.dbtools.raptor.query.Query;
import oracle.dbtools.raptor.query.QueryXMLSupport;

public class OracleQueries {
    static QueryXMLSupport s_xml = null;
  
    /**
     * Synchronized lazy load; every later lookup reuses the cached object.
     */
    protected synchronized static QueryXMLSupport getXMLQueries() {
        if (s_xml == null) {
          s_xml = QueryXMLSupport.getQueryXMLSupport(new MetaResource(OracleQueries.class.getClassLoader(),"oracle/dbtools/raptor/migration/core/query/OracleQueries.xml"));
        }
        return s_xml;
    }
    
   /**
    * Returns null when the lookup for this id and connection finds no query.
    */
   public static String getOracleQuery(Connection conn, String id) {
     Query q = getXMLQueries().getQuery(id, conn);
     return q != null ? q.getSql() : null;
   }
    
  
}
