/*
 * Contract that every pooled database type implements. DbFactory builds one implementation per
 * configured pool and hands it out. Callers take connections, run SQL, draw sequence ids and
 * render dates through it, then release JDBC resources with the close overloads.
 */
package tw.org.taltalix.db;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;

public interface DB {
	
	/**
	 * Pads the numeric part of an id to at least six digits, so a sequence value of 42 after the
	 * prefix "ORD" gives "ORD000042".
	 */
	public static final DecimalFormat defaultIdFormat = new DecimalFormat("000000");
	
	/**
	 * DbFactory compares the configured type to these values, ignoring case, to pick the
	 * implementation class.
	 */
	public static final String DB_TYPE_ORACLE = "ORACLE";
	public static final String DB_TYPE_MSSQL = "MSSQL";
	public static final String DB_TYPE_MYSQL = "MYSQL";
	public static final String DB_TYPE_EDB = "EDB";
	public static final String DB_TYPE_POSTGRESQL = "POSTGRESQL";
	
	public Connection getConnection() throws SQLException;
	public String getDbType();
	public CallableStatement prepareCall(Connection conn, String query) throws SQLException;
	public int executeUpdate(String query) throws SQLException;
	public ResultSet executeQuery(Connection conn, String query) throws SQLException;
	/**
	 * Returns the sequence name followed by the formatted next value; some implementations throw
	 * instead.
	 */
	public String getNextId(String seqName) throws SQLException;
	public String getNextId(int seqName) throws SQLException;
	public String getNextId(String seqName,DecimalFormat idFormat) throws SQLException;
	public int getMaxActive();
	public int getNumActive();
	public int getNumIdle();
	public String getWhenExhaustedAction();
	
	public String combineCondition(HashMap table,ConditionBean[] cb) throws DAOException;
	public PreparedStatement insertQueryValue(PreparedStatement ps,ConditionBean[] cb) throws DAOException,SQLException;
	public PreparedStatement[] prepareStatements(Connection conn,String[] sqls) throws SQLException;
	public void close(ResultSet rs,Statement stmt,Connection conn);
	public void close(ResultSet rs,PreparedStatement stmt,Connection conn);
	public void close(Statement stmt,Connection conn);
	public void close(PreparedStatement stmt,Connection conn);
	public void close(Connection conn);
	public String toSqlString(Date time);
	
}
