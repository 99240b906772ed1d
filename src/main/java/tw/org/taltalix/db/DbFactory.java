/*
 * Loads the XML pool configuration once, when the class is first initialized, validates it, and
 * builds one DB object per configured entry into a static map keyed by pool name. Callers then ask
 * getDB for a pool by name, or with no name for the configured default pool. A configuration that
 * cannot be found, parsed or validated ends the JVM with exit status 1. A single entry that fails
 * to build is only logged and left out of the map. The instance methods form a console loop that
 * queries the default pool and prints its connection counts.
 */
package tw.org.taltalix.db;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlOptions;

import tw.org.taltalix.dbcp.ActionDocument;
import tw.org.taltalix.dbcp.DbDocument;
import tw.org.taltalix.dbcp.DbcpDocument;
import tw.org.taltalix.dbcp.DbtypeDocument;

public class DbFactory {
  static Logger logger = Logger.getLogger(DbFactory.class);
  private static final String DB_PROPERTIES_NAME = "iiidb.xml";	// 讀取db連線設定檔用
  /**
   * Written only by buildPool during static initialization and only read afterwards; a second
   * entry with the same pool name replaces the first.
   */
  private static HashMap dbMap = new HashMap();
  private static String defaultPool = "";	//預設的資料庫,當get DB方法沒輸入時, 傳回預設的DB
  
  static {
    DbcpDocument dbcpDoc = null;
    String propertyFile = "";
    // 嘗試讀取db設定檔
    try {
      // The system property db_property overrides the resource name; without it the default name
      // is used.
      propertyFile = System.getProperty("db_property",DB_PROPERTIES_NAME);
      InputStream is = ClassLoader.getSystemResourceAsStream(propertyFile);
      if(is == null){
      	is = Thread.currentThread().getContextClassLoader().getResourceAsStream(propertyFile);
      	if(is == null){
	  logger.error("資料庫設定檔:"+propertyFile+"讀取時發生錯誤，請確認該檔名無誤，且處在classpath上");
	  System.exit(1);
	}
      }
      dbcpDoc = DbcpDocument.Factory.parse(is);
    
      // 達成資料庫初始化階段
      DbcpDocument.Dbcp dbcp = dbcpDoc.getDbcp();

      // 驗證資料庫設定檔是否良好
      XmlOptions validationOptions = new XmlOptions();
      ArrayList errorMsg = new ArrayList();
      validationOptions.setErrorListener(errorMsg);
      // The listener collects every validation message in errorMsg, so all of them are logged
      // before exiting.
      if(! dbcp.validate(validationOptions)){
        // 資料庫設定檔驗證有誤
        logger.error("資料庫設定檔:"+propertyFile+"驗證錯誤：");
        for(int i=0;i<errorMsg.size();i++){
          logger.error("\t"+errorMsg.get(i));
        }
        System.exit(1);
      }

      // 取得資料庫定義檔設定值
      dbcp.getDbclusterArray();
      DbDocument.Db[] dbs = dbcp.getDbArray();
      defaultPool = dbcp.getDefaultpool();
      // Entries that fail are skipped, so defaultPool may name a pool that was never built, and
      // getDB then throws.
      buildPool(dbs);
     	
    }catch(Exception ie){
      logger.error("讀取資料庫設定檔("+propertyFile+")發生例外",ie);
      System.exit(1);
    }

  }

  /**
   * Matches each entry's type case-insensitively against the DB constants and builds the matching
   * subclass from the entry's driver, URL, name, exhaustion action, size and wait time. A
   * constructor failure is logged as a warning and an unknown type as an error; either way that
   * entry is skipped and the loop goes on.
   */
  private static void buildPool(DbDocument.Db[] dbs){
  	for(int i=0;i<dbs.length;i++){
  		DbtypeDocument.Dbtype.Enum type = dbs[i].getDbtype();
  		String driver = dbs[i].getDbdriver();
  		String url = dbs[i].getDburl();
  		String poolName = dbs[i].getPoolname();
  		ActionDocument.Action.Enum action = dbs[i].getAction();
  		int poolSize = dbs[i].getPoolsize();
  		int waitTime = dbs[i].getWaittime();
  		if(type.toString().equalsIgnoreCase(DB.DB_TYPE_ORACLE)){
  			OracleDB oDb = null;
  			try{
  			  oDb = new OracleDB(driver,url,poolName,action.toString(),poolSize,waitTime);
  			  dbMap.put(poolName,oDb);
  			  logger.info("載入資料庫："+poolName);
  			}catch(Exception e){
  				logger.warn("該資料庫設定無效："+oDb,e);
  			}
  		}
  		else if(type.toString().equalsIgnoreCase(DB.DB_TYPE_MSSQL)){
  		  MsSqlDB msDb = null;
  		  try{
            msDb = new MsSqlDB(driver,url,poolName,action.toString(),poolSize,waitTime);
            dbMap.put(poolName,msDb);
            logger.info("載入資料庫："+poolName);
  		  }catch(Exception e){
            logger.warn("該資料庫設定無效："+msDb,e);
          }
  		}
  		else if(type.toString().equalsIgnoreCase(DB.DB_TYPE_MYSQL)){
  		  MySqlDB myDb = null;
  		  try{
            myDb = new MySqlDB(driver,url,poolName,action.toString(),poolSize,waitTime);
            dbMap.put(poolName,myDb);
            logger.info("載入資料庫："+poolName);
  		  }catch(Exception e){
            logger.warn("該資料庫設定無效："+myDb,e);
          }
  		}
  		else if(type.toString().equalsIgnoreCase(DB.DB_TYPE_EDB)){
  		  EnterpriseDB eDb = null;
  		  try{
            eDb = new EnterpriseDB(driver,url,poolName,action.toString(),poolSize,waitTime);
            dbMap.put(poolName,eDb);
            logger.info("載入資料庫："+poolName);
  		  }catch(Exception e){
            logger.warn("該資料庫設定無效："+eDb,e);
          }
  		}
  		else if(type.toString().equalsIgnoreCase(DB.DB_TYPE_POSTGRESQL)){
  		  PostgresDB pgsDb = null;
  		  try{
            pgsDb = new PostgresDB(driver,url,poolName,action.toString(),poolSize,waitTime);
            dbMap.put(poolName,pgsDb);
            logger.info("載入資料庫："+poolName);
  		  }catch(Exception e){
            logger.warn("該資料庫設定無效："+pgsDb,e);
          }
  		}
  		else{
        logger.error("不支援的資料種類:"+type);
      }
  	}
  }

  // 取得資料庫連線物件
  public static DB getDB()throws DAOException{
    return getDB(null);
  }

  // 取得資料庫連線物件
  public static DB getDB(String name)throws DAOException{
    if(name==null){
      name = defaultPool;
    }
    DB db = (DB)dbMap.get(name);
    // An unknown name throws DAOException rather than returning null.
    if(db==null){
      logger.error("獲得db時發生錯誤，找不到名為"+name+"的db!");
      throw new DAOException("獲得db時發生錯誤，找不到名為"+name+"的db!");	
    }
    return db;
  }

  /**
   * Runs one test per input line until a line is exactly "quit"; Scanner.nextLine throws if input
   * ends first.
   */
  public void go(){
    Scanner br = new Scanner(System.in);
    String temp = br.nextLine();
    while (!("quit").equals(temp)){
      System.out.println("輸入為"+temp);
      test();
      temp = br.nextLine();
    }
  }

  /**
   * Prints active and maximum connection counts before, between and after two rounds of taking a
   * connection from the default pool, so changes in getNumActive can be watched.
   */
  public void test(){
    System.out.println("測試postgresql資料庫");
    try {
      DB odb = DbFactory.getDB();
      System.out.println("0佔用多少conn:("+odb.getNumActive()+"/"+odb.getMaxActive()+")");
      Connection conn = odb.getConnection();
      ResultSet rs = odb.executeQuery(conn,"select * from device_center_link");
      while (rs.next()) {
        System.out.println("table="+ rs.getString(1));
      }
      rs.close();
      conn.close();
      System.out.println("1佔用多少conn:("+odb.getNumActive()+"/"+odb.getMaxActive()+")");
      conn = odb.getConnection();
      rs = conn.createStatement().executeQuery("select * from device_center_link");
      while (rs.next()) {
    	  System.out.println("table="+ rs.getString(1));
      }
      rs.close();
      System.out.println("2佔用多少conn:("+odb.getNumActive()+"/"+odb.getMaxActive()+")");
      conn.close();
      System.out.println("3佔用多少conn:("+odb.getNumActive()+"/"+odb.getMaxActive()+")");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * The static initializer runs before main, so a bad configuration exits before the first prompt.
   */
  public static void main(String args[]){
  	(new DbFactory()).go();
  }
}
