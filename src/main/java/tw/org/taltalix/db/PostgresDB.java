/*
 * Draws padded ids from a PostgreSQL sequence named seq_ plus the given name. When the lookup
 * reports an undefined table, it creates the sequence and reads again. The two shorter getNextId
 * overloads forward to the three-argument one with the six-digit default format.
 */
package tw.org.taltalix.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pool of type POSTGRESQL: ids from PostgreSQL sequences, times as to_timestamp.
 */
public class PostgresDB extends AbstractDB {

  public PostgresDB(String driver,String url,String poolName,String action,int poolSize,int waitTime)throws DAOException{
    super(driver,url,poolName,action,poolSize,waitTime,OracleDB.class);
  }

  public synchronized String getNextId(String seqName)throws SQLException{
    return getNextId(seqName,defaultIdFormat);
  }
  
  public synchronized String getNextId(int seqName)throws SQLException{
    return getNextId(String.valueOf(seqName),defaultIdFormat);
  }
  
  public synchronized String getNextId(String seqName, DecimalFormat idFormat)throws SQLException{
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try{
    	conn = getConnection();
      // The sequence name is bound as a parameter and cast to regclass, so the database resolves
      // it instead of it being spliced into the query text; the create statement below does splice
      // it.
      stmt = conn.prepareStatement("SELECT nextval(?::regclass)");
      stmt.setString(1, "seq_"+seqName);
      rs = stmt.executeQuery();
      rs.next();
      return seqName+idFormat.format(rs.getInt(1));
    }catch(SQLException e){
      // if sequence not exist (undefined_table)
      if("42P01".equals(e.getSQLState())){
        // The create runs on a separate statement closed by try-with-resources, which leaves the
        // prepared statement and its bound name ready for the rerun.
        try(Statement create = conn.createStatement()){
          create.execute("create sequence seq_" + seqName + " increment by 1 start with 1 maxvalue 2147483648 cycle");
          // The rerun reads the start value 1, so with name "INV" the first id is "INV000001".
          rs = stmt.executeQuery();
          rs.next();
          return seqName+idFormat.format(rs.getInt(1));
        }
      }
      else{
        throw e;
      }
    }finally{
    	if(rs!=null)
    	  rs.close();
      if(stmt!=null)
        stmt.close();
      if(conn!=null)
        conn.close();
    }
  }

  public String getDbType(){
    return DB_TYPE_POSTGRESQL;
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
	  return "to_timestamp('"+format.format(time)+"','yyyy-mm-dd hh24:mi:ss')";
  }

}
