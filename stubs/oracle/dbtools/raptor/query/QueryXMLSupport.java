// Stand-in for the utility library's QueryXMLSupport: reads a query file with the JDK's XML
// parser. The file is <queries> holding <query id="..."><sql>text</sql></query> elements.
package oracle.dbtools.raptor.query;

import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.dbtools.common.utils.MetaResource;

public class QueryXMLSupport {
	private final Map<String, Query> queries = new HashMap<>();

	public static QueryXMLSupport getQueryXMLSupport(MetaResource resource) {
		QueryXMLSupport support = new QueryXMLSupport();
		try (InputStream in = resource.openStream()) {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("query");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element query = (Element) nodes.item(i);
				String sql = query.getElementsByTagName("sql").item(0).getTextContent().trim();
				support.queries.put(query.getAttribute("id"), new Query(sql));
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read query file " + resource, e);
		}
		return support;
	}

	/** One SQL text serves every connection here. @return null for an unknown id */
	public Query getQuery(String id, Connection conn) {
		return queries.get(id);
	}
}
