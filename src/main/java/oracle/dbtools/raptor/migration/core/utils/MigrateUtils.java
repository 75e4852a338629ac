/*
 * Supports migration tasks: loading offline data files into Oracle tables, building the JDBC
 * bridge connection string, splitting schema lists, caching the source database name in the
 * MigrationRunnerContext map, and copying a script out of a jar. For offline loads,
 * loadOfflineData walks a directory and calls loadData per file. loadData matches the file to a
 * table, gets column-ordered INSERT text and types from getInsertStmt, binds each field with
 * setInsert, then batches and commits.
 */
package oracle.dbtools.raptor.migration.core.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import oracle.dbtools.raptor.migration.core.MigrationRunnerContext;
import oracle.dbtools.raptor.migration.core.scriptrunner.commands.Messages;
import oracle.dbtools.raptor.utils.DataTypesUtil;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.NUMBER;

public class MigrateUtils {
    private static final String LS = System.getProperty("line.separator");

	/**
	 * Files.walk descends into subdirectories, so every regular file below dir is tried. query
	 * must return table names in its first column, and tableToFile maps upper-case table names to
	 * bare file names. A failure on one file is printed and the walk moves on.
	 */
	public static List<String> loadOfflineData(Connection conn, Path dir, HashMap<String,String> tableToFile, String query)  {
		final List<String> results = new ArrayList<String>();
		try (Stream<Path> paths = Files.walk(Paths.get(dir.toString()))) {
		    paths
		    	.filter(path -> Files.isRegularFile(path))
		        .forEach(filePath -> {
		            if (Files.isRegularFile(filePath)) {
		            	try {
		            		loadData(conn, filePath, tableToFile, results, query);
		            	} catch (Exception ex) {
		            		ex.printStackTrace();
		            	}
		            }
		        });
		} catch (IOException e) {
			e.printStackTrace();
		}
		return results;
	}
	
	private static void loadData(Connection conn, Path filePath, HashMap<String,String> tableToFile, final List<String> results, String query) throws SQLException, IOException {
    	// The file name is the text after the last path separator. For example, "/data/emp.dat"
    	// gives "emp.dat".
    	int idx = filePath.toString().lastIndexOf(filePath.getFileSystem().getSeparator());
    	String fileName = filePath.toString().substring(idx + 1);
	    try (PreparedStatement pstmt = conn.prepareStatement(query)) {
		ResultSet rset = pstmt.executeQuery();
		while (rset.next()) {
			// The name is upper-cased before the lookup, so tableToFile keys must be upper case,
			// for example EMP mapped to emp.dat.
			String tableName = DataTypesUtil.stringValue(rset.getObject(1), conn).toUpperCase();
	    	if (tableToFile.get(tableName).equals(fileName)) {
				ArrayList<String> colTypes = new ArrayList<String>();
			    // colTypes is filled in COLUMN_ID order, the same order as the placeholders, so
			    // setInsert finds a field's type by its column position.
			    String insertStmt =  getInsertStmt(conn, tableName, colTypes);

				List<String> fileList = Files.readAllLines( filePath );
			    try (PreparedStatement insStmt = conn.prepareStatement(insertStmt)) {
				for (String row : fileList) {
				    // For "<EOFD>10<EOFD>Smith<EORD>" the split gives "", "10" and "Smith". The
				    // leading piece is skipped, so 10 binds column 1 and Smith column 2, and
				    // splitAsStream drops trailing empty pieces.
				    List<String> rowstrs = Pattern.compile("<EOFD>|<EOFD><EORD>|<EORD>")
						    .splitAsStream (row)
				            .collect(Collectors.toList());
					AtomicInteger index = new AtomicInteger();
					AtomicInteger colIdx = new AtomicInteger();
				    if (rowstrs.size() > 1) {
					    // the first field of a delimited row is skipped
					    rowstrs.forEach(field -> {
					    	int rowstrIdx = index.getAndIncrement();
					    	// Whitespace-only fields are skipped without advancing colIdx, so the
					    	// next value takes their column. An empty field does not match \s+ and
					    	// is bound as an empty value.
					    	if (!field.matches("\\s+") && rowstrIdx > 0) {
						    	int col = colIdx.getAndIncrement();
					    		setInsert(insStmt, colTypes, field, col);
					    	}
					    });
						insStmt.addBatch();
				    } else {
					    // Rows without the markers fall back to '|' separators: "10|Smith" binds
					    // 10 and Smith to columns 1 and 2, with no field skipped. A row with
					    // neither separator adds nothing to the batch.
					    rowstrs = Pattern.compile("\\|")
							    .splitAsStream (row)
					            .collect(Collectors.toList());
					    if (rowstrs.size() > 1) {
						    rowstrs.forEach(field -> {
						    	if (!field.matches("\\s+")) {
							    	int col = colIdx.getAndIncrement();
						    		setInsert(insStmt, colTypes, field, col);
						    	}
						    });
							insStmt.addBatch();
					    }
				    }
				}
				// All rows of the file go out as one batch and are committed together. The message
				// reports the sum of the returned update counts, and a sum of zero or less adds no
				// message.
				int[] result = insStmt.executeBatch();
				conn.commit();
				int rows = Arrays.stream(result).sum();
				if (rows > 0) {
					if (rows == 1) {
						results.add(rows+" row inserted in "+tableName+" from file "+fileName);
					} else {
						results.add(rows+" rows inserted in "+tableName+" from file "+fileName);
					}
				}
			    }
	    	}
		}
	    }
	}
		
	/**
	 * Reads columns from USER_TAB_COLUMNS, so only tables in the connected schema are found. For
	 * EMP with EMPNO and ENAME it returns "INSERT INTO EMP(EMPNO, ENAME)", a line break and
	 * "VALUES(?, ?)", and it appends their DATA_TYPE names to colTypes in the same order.
	 */
	private static String getInsertStmt(Connection conn, String tableName, ArrayList<String> colTypes) throws SQLException {
	    String stmt = "INSERT INTO "+tableName.toUpperCase()+"(";
	    String sql = "SELECT COLUMN_NAME, DATA_TYPE FROM USER_TAB_COLUMNS WHERE TABLE_NAME = ? ORDER BY COLUMN_ID";
	    try (PreparedStatement pstmt = conn.prepareStatement(sql)) {
	    pstmt.setString(1, tableName);
	    ResultSet rset = pstmt.executeQuery();
	    String colNames = "";
	    String litQuestion = "";
	    while (rset.next()) {
	    	if (colNames.length() > 0 && litQuestion.length() > 0) {
	    		colNames += ", ";
	    		litQuestion += ", ";	    		
	    	}
			colNames += DataTypesUtil.stringValue(rset.getObject(1), conn).toUpperCase();
			litQuestion += "?";
			colTypes.add(DataTypesUtil.stringValue(rset.getObject(2), conn));
	    }
	    stmt += colNames+")"+LS+"VALUES("+litQuestion+")";
	    }
	    return stmt;
	}
	
	/**
	 * JDBC parameters are 1-based, hence col+1. colTypes must hold USER_TAB_COLUMNS DATA_TYPE
	 * names; types other than VARCHAR2, CLOB and NUMBER are bound as text. A failed bind is thrown.
	 */
	private static void setInsert(PreparedStatement insStmt, List<String> colTypes, String colstr, int col) {
		Clob clob = null;
		try {
			String colType = colTypes.get(col);
			if (colType.equals("VARCHAR2")) {
		    	insStmt.setString(col+1, colstr);
			} else if (colType.equals("CLOB")) {
				clob = insStmt.getConnection().createClob();
				clob.setString(1, colstr);
		        insStmt.setClob(col+1, clob);
			} else if (colType.equals("NUMBER")) {
				NUMBER number = getNUMBER(colstr);
				((OraclePreparedStatement)insStmt).setNUMBER(col+1, number);				
			} else {
				insStmt.setString(col+1, colstr);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	
	/**
	 * Handles whole numbers only. "42" fits an int and becomes NUMBER(int), "5000000000" goes
	 * through Long, and empty text becomes 0. Text such as "3.5" makes Long.parseLong throw an
	 * unchecked NumberFormatException, which passes through setInsert, whose handler covers only
	 * SQLException.
	 */
	private static NUMBER getNUMBER(String text) throws SQLException {
		NUMBER num = null;
		try {
			String val = text.equals("") ? "0" : text;
			int intval = Integer.parseInt(val); 
			num = new NUMBER(intval);
		} catch ( NumberFormatException ex ) {
			Long longval = Long.parseLong(text); 
			num = new NUMBER(longval);
		}
		
		return num;
		
	}
	
	// The format to target is as follows
	// '[user=<USER>,password=<PASSWD>]jdbc:<SRCDB>://<HOST>:<PORT>/<DBNAME>'
	public static final String getJDBCBridgeConnStr(String user, String password, String srcDB, String host, String port, String database) {
		
		String jdbcBridgeStr = "[user=<USER>,password=<PASSWD>]jdbc:<SRCDB>://<HOST>:<PORT>/<DBNAME>";

		jdbcBridgeStr = jdbcBridgeStr.replace("<USER>", user);
		jdbcBridgeStr = jdbcBridgeStr.replace("<PASSWD>", password);
		jdbcBridgeStr = jdbcBridgeStr.replace("<SRCDB>", srcDB);
		jdbcBridgeStr = jdbcBridgeStr.replace("<HOST>", host);
		jdbcBridgeStr = jdbcBridgeStr.replace("<PORT>", port);
		jdbcBridgeStr = jdbcBridgeStr.replace("<DBNAME>", database);
		
		return jdbcBridgeStr;
		
	} 
	  /**
     * Return a list of each of the schemas specified by user.  Assumption being
     * they are separated by commas.
     *
     * @param schemas comma separated list of schemas
     * @return list of the schemas
     */
    public static final List<String> getSchemas(String schemas) {
        final ArrayList<String> schList = new ArrayList<>();
        // The lookahead splits only at commas followed by an even number of double quotes, that
        // is, commas outside quotes. 'HR, "A,B", SCOTT' gives HR, "A,B" and SCOTT once leading
        // spaces are stripped. Limit -1 keeps empty entries, so "HR," gives HR and "".
        final String[] scharr = schemas.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);

        for (String s : scharr) {
        	s = s.replaceAll("^\\s+","");
            schList.add(s);
        }
        		
        return schList;
    }
    
    public static String getSourceDb(Connection conn) {
    	String sourceDb = null;
    	Map<String, String> contextMap = MigrationRunnerContext.getInstance().getMigrationContextMap();
    	if (conn != null) {
	    	if (contextMap.get(MigrationRunnerContext.SOURCE_DATABASE) == null) {
		    	// Checking USER_TABLES first keeps MD_PROJECTS from being queried in a schema
		    	// without it. A null from either query, on error or a refused lock, leaves
		    	// sourceDb null and stores nothing.
		    	String tableName = MigrateSqlQueryExecution.executeReturnOneColumn("SELECT TABLE_NAME FROM USER_TABLES WHERE TABLE_NAME IN ('MD_PROJECTS')", conn);
			        if (tableName != null && tableName.length() > 0) {
				        if (tableName.equals("MD_PROJECTS")) {
				    		sourceDb = MigrateSqlQueryExecution.executeReturnOneColumn("SELECT SOURCE_DATABASE FROM MD_PROJECTS",conn);
				        }
			        }
		            if (sourceDb != null && sourceDb.length() > 0 ) {
		            	contextMap.put(MigrationRunnerContext.SOURCE_DATABASE, sourceDb.toUpperCase());        	
		            }
	    	}
    	}    	
    	return sourceDb;        
    }
    
    /**
     * EXTRACT_SCRIPT_DIRECTORY and EXTRACT_SCRIPT_FILE must already be in the context map. The
     * file value is the entry name inside the jar, and only its last segment names the copy, so
     * scripts/pg/x.sql into /tmp/out becomes /tmp/out/x.sql. An existing copy gets a message
     * instead of being overwritten.
     */
    public static void extractFileFromJar(RunSQLclCommand runSQLCl, String jarFile) throws IOException {
		Map<String, String> ctxmap =MigrationRunnerContext.getInstance().getMigrationContextMap();
    	String scriptdir = ctxmap.get(MigrationRunnerContext.EXTRACT_SCRIPT_DIRECTORY);
    	String filepName=  ctxmap.get(MigrationRunnerContext.EXTRACT_SCRIPT_FILE);    	

        Path path = Paths.get(filepName);
        Path fileName = path.getFileName(); 

	    Path pathDestFile = Paths.get(scriptdir, fileName.toString());      
	    
	    if (Files.exists(pathDestFile)) {          
	    	final String msg = MessageFormat.format(Messages.getString("MIG_HELP_OFFLINE_FILE_EXISTS"), pathDestFile.toString()) + LS;
			runSQLCl.writeOut(msg);
	    	
	    } else {
		    try (JarFile jarf = new JarFile(jarFile)) {
		    ZipEntry entry = jarf.getEntry(filepName);
		    InputStream fileStream = new BufferedInputStream(jarf.getInputStream(entry));
		    long numbytes = Files.copy(fileStream, pathDestFile);
		      	    
	    	if (numbytes > 0) {
	        	final String msg = MessageFormat.format(Messages.getString("MIG_HELP_OFFLINE_FILE_GENERATED"), pathDestFile.toString()) + LS;
				runSQLCl.writeOut(msg);
	    	} 
		    }
	    }
    }

}
