/*
 * Pool of type ORACLE that draws ids from sequences named seq_ plus the given name and creates a
 * missing sequence on first use. It wraps dates in to_date calls. Two getNextId overloads forward
 * to the third with the six-digit default format.
 */
package tw.org.taltalix.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OracleDB extends AbstractDB {

  public OracleDB(String driver,String url,String poolName,String action,int poolSize,int waitTime)throws DAOException{
    super(driver,url,poolName,action,poolSize,waitTime,OracleDB.class);
  }

  public synchronized String getNextId(String seqName)throws SQLException{
    return getNextId(seqName,defaultIdFormat);
  }
  
  public synchronized String getNextId(int seqName)throws SQLException{
    return getNextId(String.valueOf(seqName),defaultIdFormat);
  }

  /**
   * Synchronized on this pool object, so two threads using the same pool cannot both run the
   * create-and-retry path at once.
   */
  public synchronized String getNextId(String seqName, DecimalFormat idFormat)throws SQLException{
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try{
    	conn = getConnection();
      stmt = conn.createStatement();
      rs = stmt.executeQuery("SELECT seq_"+seqName+".NEXTVAL FROM dual");
      rs.next();
      // The id is the name followed by the padded value, so name "INV" and value 42 give
      // "INV000042".
      return seqName+idFormat.format(rs.getInt(1));
    }catch(SQLException e){
      // if sequence not exist
      if(e.getMessage().startsWith("ORA-02289")){
        stmt.execute("create sequence seq_" + seqName + " increment by 1 start with 1 maxvalue 2147483648 nocache cycle");
        rs = stmt.executeQuery("SELECT seq_"+seqName+".NEXTVAL FROM dual");
        // The retry reads the new sequence's first value, which starts at 1.
        rs.next();
        return seqName+idFormat.format(rs.getInt(1));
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
    return DB_TYPE_ORACLE;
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
	  // HH gives hours 00 to 23, matching hh24 in the mask, so a 2 pm time is written as 14 and
	  // read back the same.
	  return "to_date('"+format.format(time)+"','yyyy-mm-dd hh24:mi:ss')";
  }

}
