/*
 * Standalone timing check that takes a connection from the pool named "test-db" and runs a row
 * count on mytest. It prints how many whole seconds the connection and the query each took.
 */
package tw.org.taltalix.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

public class DbTest {
  DB db;
  public DbTest(){
    runTest();
  }

  public void runTest(){
    Calendar current =  Calendar.getInstance();
    Timestamp timeStart = new Timestamp(current.getTimeInMillis());
		System.out.println(timeStart);
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try {
      db = DbFactory.getDB("test-db");
      conn = db.getConnection();
      
      Calendar current1 =  Calendar.getInstance();
      Timestamp timeEnd = new Timestamp(current1.getTimeInMillis());
  		System.out.println(timeEnd);
  		// Integer division truncates, so 1500 ms prints as 1 second.
  		System.out.println("建立連線花費:"+(current1.getTimeInMillis()-current.getTimeInMillis())/1000+"秒");
  		stmt = conn.createStatement();
      rs = stmt.executeQuery("select count(*) from mytest");
      while (rs.next()) {
        System.out.println("data = " + rs.getInt(1));
      }
      
      Calendar current2 =  Calendar.getInstance();
      Timestamp timeOK = new Timestamp(current2.getTimeInMillis());
  		System.out.println(timeOK);
  		System.out.println("查詢資料花費:"+(current2.getTimeInMillis()-current1.getTimeInMillis())/1000+"秒");
  		
    } catch (Exception e) {
      e.printStackTrace();
    }finally{
      // db stays null when getDB throws, and then nothing is released; otherwise all three, some
      // possibly null, go to the pool's close overload.
      if(db!=null)
        db.close(rs,stmt,conn);
    }
  }

  public static void main(String args[]){
    new DbTest();
  }

}
