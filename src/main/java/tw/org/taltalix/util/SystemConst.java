/*
 * Holds program-wide settings in two tiers: a fixed in-memory table of named constants filled once
 * by the static initializer, and editable parameters kept as name/value/description rows in the
 * system_parameter table. getValue and getInt read the table and end the JVM on a missing name, so
 * they suit names registered below. Typed getDbValue overloads read a row through getPureDBValue
 * and fall back to the caller's default on a missing row, database error or unparsable text.
 * setDbValue overloads encode each type as text and replace the row through setPureDBValue.
 */
package tw.org.taltalix.util;

import java.awt.Color;
import java.awt.Point;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Vector;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.apache.log4j.Logger;

import tw.org.taltalix.db.DB;
import tw.org.taltalix.db.DbFactory;

public class SystemConst{

	/**
	 * Core thread count of the shared scheduled executor below.
	 */
	public static final int POOL_SIZE = 50;
	
	/**
	 * 共用排程執行緒 Pool
	 */
	public static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(POOL_SIZE);
	
	/**
	 * Logger
	 */
	public static final Logger logger = Logger.getLogger(SystemConst.class.getName());
	
	/**
	 * 日期格式化
	 */
	public static final SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Holds ConstProperty entries searched linearly by name; if a name were added twice, the first
	 * entry would win in both lookups.
	 */
	static Vector constants = new Vector();

	static {
		constants.addElement( new ConstProperty( "APP_SERVER", "TSC" ) );

		constants.addElement( new ConstProperty( "DB_URL", "jdbc:oracle:thin:@203.0.113.10:1521:TTS" ) );
		constants.addElement( new ConstProperty( "DB_DRIVER", "com.mysql.jdbc.Driver" ) );
		constants.addElement( new ConstProperty( "DB_USER", "<DB_USER>" ) );
		constants.addElement( new ConstProperty( "DB_PASSWORD", "<DB_PASSWORD>" ) );

		constants.addElement( new ConstProperty( "CFG_PATH", "file/icon" ) );

		constants.addElement( new ConstProperty( "DIR0", "東" ) );
		constants.addElement( new ConstProperty( "DIR1", "西" ) );
		constants.addElement( new ConstProperty( "DIR2", "南" ) );
		constants.addElement( new ConstProperty( "DIR3", "北" ) );

		constants.addElement( new ConstProperty( "DEVICE_PACKAGE_PREFIX", "tsc.display.dyn.device." ) );

		// These are registered with int arguments and are meant to be read with getInt, which
		// parses the stored value back to an int.
		constants.addElement( new ConstProperty( "DLE", 0x10 ) );
		constants.addElement( new ConstProperty( "SOH", 0x01 ) );

		constants.addElement( new ConstProperty( "STX", 0xbb ) );
		constants.addElement( new ConstProperty( "ETX", 0xcc ) );

		constants.addElement( new ConstProperty( "ACK", 0x06 ) );
		constants.addElement( new ConstProperty( "NAK", 0x15 ) );

		constants.addElement( new ConstProperty( "MSG_SUCCESS", "成功" ) );
		constants.addElement( new ConstProperty( "MSG_SUCCESS1", "起動成功!" ) );
		constants.addElement( new ConstProperty( "MSG_SUCCESS2", "停機成功!" ) );
		constants.addElement( new ConstProperty( "MSG_SUCCESS3", "更新成功!" ) );
		constants.addElement( new ConstProperty( "MSG_SEARCHING", "查詢中....." ) );
		constants.addElement( new ConstProperty( "MSG_REFRESH", "更新中....." ) );
		constants.addElement( new ConstProperty( "MSG_WORKING", "運行中....." ) );
		constants.addElement( new ConstProperty( "MSG_STOPING", "已終止....." ) );
		constants.addElement( new ConstProperty( "MSG_PRESS", "請按 [系統起動]" ) );

		constants.addElement( new ConstProperty( "MSG_FAIL", "失敗" ) );
		constants.addElement( new ConstProperty( "MSG_FAIL1", "失敗(操作權不足)!" ) );
		constants.addElement( new ConstProperty( "MSG_FAIL2", "失敗(通信中斷)!" ) );
		constants.addElement( new ConstProperty( "MSG_FAIL3", "失敗(無法連結資料庫)!" ) );

		// RPT_PATH and PRINTER_NAME are registered only on these two platforms; elsewhere they are
		// absent and a getValue call for them ends the program. On UNIX the FREEWAY_HOME value is
		// joined with no separator, so it must already end with one.
		if(EnvInitial.isDigitalUNIX()){                                                                                                                                   
			constants.addElement( new ConstProperty( "RPT_PATH", EnvInitial.getProperty( "FREEWAY_HOME" )  + "tts/dat/rpt/template/" ) );                                                                   
			constants.addElement( new ConstProperty( "PRINTER_NAME", "lp" ) );
		}else if(EnvInitial.isWindows()){
			constants.addElement( new ConstProperty( "RPT_PATH", "t:/tts/dat/rpt/template/" ) );                                                                   
			constants.addElement( new ConstProperty( "PRINTER_NAME", "HP LaserJet 5000 PCL 6" ) );                                                                                                                                                                     
		}                                                                   

		constants.addElement( new ConstProperty( "LEVEL_SM", "系統管理師" ) );
		constants.addElement( new ConstProperty( "LEVEL_TE", "交通工程師" ) );
		constants.addElement( new ConstProperty( "LEVEL_OP", "監控管理員" ) );
		constants.addElement( new ConstProperty( "USER_SCH", "排程" ) );
		constants.addElement( new ConstProperty( "USER_ATO", "自動反應" ) );
		// Shrinks the Vector's capacity to the final entry count, since nothing is added after
		// class initialization.
		constants.trimToSize();
	}

	/**
	 * 取得指定常數值, 找不到時結束程式
	 */
	public static String getValue( String name ) {
		ConstProperty node;

		// Exact, case-sensitive match through compareTo; a null name throws NullPointerException
		// from compareTo instead of reaching the exit path.
		for (int i = 0; i < constants.size(); i++) {
			node = (ConstProperty) constants.elementAt(i);
			if (node.name.compareTo(name) == 0) {
				return node.value;
			}
		}
		// A missing name is fatal: the message goes to standard output and the JVM exits with
		// status 1, so the return below only satisfies the compiler.
		System.out.println("No such System constant : " + name);
		System.exit(1);
		return null;
	}
	
	/**
	 * 取得指定常數的整數值, 找不到時結束程式
	 */
	public static int getInt( String name ) {
		ConstProperty node;

		for (int i = 0; i < constants.size(); i++) {
			node = (ConstProperty) constants.elementAt(i);
			if (node.name.compareTo(name) == 0) {
				// Text that is not a decimal integer throws NumberFormatException to the caller.
				return Integer.valueOf(node.value);
			}
		}
		System.out.println("No such System constant : " + name);
		System.exit(1);
		return 0;
	}
	
	/**
	 * 取得資料庫設定值
	 */
	public static String getDbValue( String name, String defaultValue ) {
		// The default survives whenever getPureDBValue returns null, which covers both a missing
		// row and a database failure.
		String value = defaultValue;
		
		String v = getPureDBValue( name );
		if( v != null ){
			value = v;
		}
		
		return value;
	}
	
	/**
	 * 取得資料庫設定值
	 */
	public static int getDbValue( String name, int defaultValue ) {
		// A non-numeric value such as "12a" is logged as a warning and the default is returned.
		int value = defaultValue;
		
		String v = getPureDBValue( name );
		if( v != null ){
			try{
				value = Integer.parseInt( v );
			}catch( NumberFormatException e ){
				logger.warn( "取得資料庫整數資料錯誤", e );
			}
		}
		
		return value;
	}
	
	/**
	 * 取得資料庫設定值
	 */
	public static boolean getDbValue( String name, boolean defaultValue ) {
		boolean value = defaultValue;
		
		String v = getPureDBValue( name );
		if( v != null ){
			try{
				// Only the number 1 means true; "0" or "2" give false, and non-numeric text keeps
				// the default.
				value = (Integer.parseInt( v ) == 1);
			}catch( NumberFormatException e ){
				logger.warn( "取得資料庫整數資料錯誤", e );
			}
		}
		
		return value;
	}
	
	/**
	 * 取得資料庫設定值
	 */
	public static Point getDbValue( String name, Point defaultValue ) {
		Point value = defaultValue;
		
		String v = getPureDBValue( name );
		if( v != null ){
			try{
				// Expects at least two comma-separated integers, e.g. "120,45" gives
				// Point(120,45); "120, 45" fails to parse because of the space and keeps the
				// default.
				value = new Point( Integer.parseInt( v.split( "," )[ 0 ] ), Integer.parseInt( v.split( "," )[ 1 ] ) );
			}catch( NumberFormatException e ){
				logger.warn( "取得資料庫位置資料錯誤", e );
			}
		}
		
		return value;
	}
	
	/**
	 * 取得資料庫設定值
	 */
	public static Color getDbValue( String name, Color defaultValue ) {
		Color value = defaultValue;
		
		String v = getPureDBValue( name );
		if( v != null ){
			String[] tokens = v.split( "," );
			// Requires exactly red,green,blue,alpha, e.g. "255,0,0,128"; any other token count
			// keeps the default without logging. Each component must lie in 0 to 255 or the Color
			// constructor throws IllegalArgumentException.
			if( tokens.length == 4 ){
				try{
					value = new Color( Integer.parseInt( tokens[ 0 ] ), Integer.parseInt( tokens[ 1 ] ), Integer.parseInt( tokens[ 2 ] ), Integer.parseInt( tokens[ 3 ] ) );
				}catch( NumberFormatException e ){
					logger.warn( "取得資料庫整數資料錯誤", e );
				}
			}
		}
		
		return value;
	}
	
	/**
	 * 設定資料庫值
	 */
	public static boolean setDbValue( String name, String value ) {
		return setPureDBValue( name, value );
	}
	
	/**
	 * 設定資料庫值
	 */
	public static boolean setDbValue( String name, int value ) {
		// Written as decimal text, which getDbValue(String,int) parses back.
		return setPureDBValue( name, value + "" );
	}
	
	/**
	 * 設定資料庫值
	 */
	public static boolean setDbValue( String name, boolean value ) {
		// Stored as "1" or "0" to match the boolean reader, which treats only 1 as true.
		return setPureDBValue( name, value ? "1" : "0" );
	}
	
	/**
	 * 設定資料庫值
	 */
	public static boolean setDbValue( String name, Color value ) {
		if( name != null && value != null ){
			// Uses the same red,green,blue,alpha order and comma format the Color reader requires,
			// so a saved color reads back unchanged; a null name or color writes nothing and
			// returns false.
			String colorString = value.getRed() + "," + value.getGreen() + "," + value.getBlue() + "," + value.getAlpha();
			return setPureDBValue( name, colorString );
		}
		return false;
	}
	
	/**
	 * 取得資料庫描述
	 */
	public static String getDbDescription( String name ) {
		String value = null;
		
		try {
			DB db = DbFactory.getDB();
			Connection con = db.getConnection();
			
			// Each call opens and closes its own connection. If several rows share the name, the
			// loop keeps the last one, and every row is echoed to standard output.
			ResultSet rs = db.executeQuery( con, "select description from system_parameter where name='" + escapeSql( name ) + "'" );
			while( rs.next() ){
				value = rs.getString( "description" );
				System.out.println( name + "-" + value );
			}
			rs.close();
			
			con.close();
			
		}catch( Exception e ){
			logger.warn( "取得資料庫資料錯誤", e );
		}
		
		return value;
	}
	
	/**
	 * 取得資料庫值
	 */
	private static String getPureDBValue( String name ){
		String value = null;
		
		try {
			DB db = DbFactory.getDB();
			Connection con = db.getConnection();
			
			// Follows the same pattern as getDbDescription on the value column; null means either
			// no row or a failure already logged as a warning.
			ResultSet rs = db.executeQuery( con, "select value from system_parameter where name='" + escapeSql( name ) + "'" );
			while( rs.next() ){
				value = rs.getString( "value" );
				System.out.println( name + "-" + value );
			}
			rs.close();
			
			con.close();
			
		}catch( Exception e ){
			logger.warn( "取得資料庫資料錯誤", e );
		}
		
		return value;
	}
	
	/**
	 * 設定資料庫值
	 */
	private static boolean setPureDBValue( String name, String value ){
		// 取得原有描述
		String description = getDbDescription( name );
		// The description must be read before the row is deleted below, or each write would drop
		// it; null from no row or a failure becomes an empty string.
		if( description == null ){
			description = "";
		}
		
		boolean result = false;
		
		try {
			DB db = DbFactory.getDB();
			
			// 刪除設定
			db.executeUpdate( "delete from system_parameter where name='" + escapeSql( name ) + "'" );
			
			// 寫入設定
			int length = db.executeUpdate( "insert into system_parameter (name,value,description) values ('" + escapeSql( name ) + "','" + escapeSql( value ) + "','" + escapeSql( description ) + "')" );
			// 判斷是否寫入成功
			if( length > 0 ){
				// Succeeds only when the insert reports at least one affected row; any exception,
				// including one from the delete, leaves false.
				result = true;
			}
		}catch( Exception e ){
			logger.warn( "存取資料庫資料錯誤", e );
		}
		return result;
	}
	
	/**
	 * 將單引號加倍, 以便放入 SQL 字串常值中
	 */
	private static String escapeSql( String text ){
		// Null is returned unchanged; concatenated into a query it becomes the text null.
		if( text == null ){
			return null;
		}
		// For example the text it's becomes it''s inside the quoted literal.
		return text.replace( "'", "''" );
	}
}
