/*
 * Pool of type MSSQL that renders dates as quoted literals and does not supply ids.
 */
package tw.org.taltalix.db;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MsSqlDB extends AbstractDB {

  public MsSqlDB(String driver,String url,String poolName,String action,int poolSize,int waitTime)throws DAOException{
    super(driver,url,poolName,action,poolSize,waitTime,OracleDB.class);
  }

  public synchronized String getNextId(String seqName)throws SQLException{
    return getNextId(seqName,defaultIdFormat);
  }
  
  public synchronized String getNextId(int seqName)throws SQLException{
    return getNextId(String.valueOf(seqName),defaultIdFormat);
  }

  /**
   * Always throws SQLException, and both other overloads delegate here, so every getNextId call on
   * this pool fails.
   */
  public synchronized String getNextId(String seqName, DecimalFormat idFormat)throws SQLException{
    throw new SQLException("MsSql目前不支援本方法");
  }

  public String getDbType(){
    return DB_TYPE_MSSQL;
  }

  public String toString(){
    return "type="+getDbType()+","+super.toString();
  }
  
  /**
   * 回傳日期轉換為本資料庫ＳＱＬ語法
   * @param time
   */
  public String toSqlString(Date time){
	  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	  // Formats in the JVM's default time zone; a new formatter per call means none is shared
	  // between threads.
	  return "'"+format.format(time)+"'";
  }

}
