/*
 * Abstract base that opens one database connection when constructed, from a named pool or from the
 * default pool when the name is null or empty, and records the CENTER_ID setting. Subclasses run
 * SQL through that connection or through the DB object's own executeUpdate.
 */
package tw.org.taltalix.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import tw.org.taltalix.db.DB;
import tw.org.taltalix.db.DbFactory;

/**
 * 功能:物件管理者的共通類別
 */

public abstract class Manager
{
	private DB db;
	private Connection conn;
	public String MY_CENTER;

	public Manager() throws Exception
	{
		this("");
	}
	
	public Manager(String poolName) throws Exception
	{
		if (poolName != null && !poolName.equals(""))
			db = DbFactory.getDB(poolName);
		else
			db = DbFactory.getDB();
		conn = db.getConnection();
		MY_CENTER = JndiEnvInitial.getProperty("CENTER_ID");
	}
		
	public String getCenter()
	{
		return MY_CENTER;
	}
	
	public DB getDB()
	{
	    return db;
	}
	
	public boolean selectDB(String sql) throws SQLException
	{
		Statement st = conn.createStatement();
		ResultSet rs = st.executeQuery(sql);
		// True when the query returns at least one row; the result set and statement are closed
		// before returning.
		boolean ret = rs.next();
		rs.close();
		st.close();
		return ret;
	}

	public ResultSet executeQuery(String sql) throws SQLException
	{
		// The caller owns the returned ResultSet; its statement is reachable only through
		// getStatement on it.
		return conn.createStatement().executeQuery(sql);
	}
	
	public int executeUpdate(String sql) throws SQLException
	{
		return db.executeUpdate(sql);
	}

	public Connection getConnection()
	{
		return conn;
	}
}
