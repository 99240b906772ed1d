/*
 * Wraps one JPA EntityManagerFactory and one EntityManager, both created from the persistence unit
 * name given to the constructor. insert, delete and update each run in their own transaction,
 * which is rolled back on a RuntimeException that is then logged and rethrown. Queries and lookups
 * use the same manager without a transaction. close, also called from finalize, shuts the manager
 * and then the factory.
 */
package tw.org.taltalix.db;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.apache.log4j.Logger;

public class GenericDAO {
	protected static Logger logger = Logger.getLogger(GenericDAO.class);
	
	protected EntityManagerFactory emfactory;
  protected EntityManager manager;
  
  public GenericDAO(String puname){
  	emfactory = Persistence.createEntityManagerFactory(puname);
  	// All operations share this one manager and its persistence context.
  	manager = emfactory.createEntityManager();
  }
  
  protected void finalize() throws Throwable {
  	close();
    super.finalize();
  }
  
  public void close(){
  	try{
  	  manager.close();
  	  emfactory.close();
  	}catch(Exception e){
  		logger.warn("error closing DAO!",e);
  	}
  }
  
  /**
   * 寫入資料庫內
   * p.s.一個方法對應到一個交易,如果每次執行先commit, insert須改自成一個方法
   * @param obj
   * @throws PersistenceException
   */
  public void insert(Object obj)throws PersistenceException{
    EntityTransaction trans = manager.getTransaction();
    try{
      trans.begin();
      manager.persist(obj);
      trans.commit();
    }catch(RuntimeException e){
    	// Rolls back only while the transaction is still active, since a failed commit may already
    	// have ended it.
    	if(trans.isActive()) trans.rollback();
      logger.error("Insert failed: "+e);
      throw e;
    }
  }
  
  /**
   * 刪除資料庫內的記錄
   * @param obj
   * @throws PersistenceException
   */
  public void delete(Object obj)throws PersistenceException{
    EntityTransaction trans = manager.getTransaction();
    try{
      trans.begin();
      // remove needs a managed entity, so merge first attaches a possibly detached object and its
      // managed copy is the one removed.
      manager.remove(manager.merge(obj));
      trans.commit();
    }catch(RuntimeException e){
    	if(trans.isActive()) trans.rollback();
      logger.error("Delete failed: "+e);
      throw e;
    }
  }
  
  /**
   * 更新資料庫內的記錄
   * @param obj
   * @throws PersistenceException
   */
  public void update(Object obj)throws PersistenceException{
    EntityTransaction trans = manager.getTransaction();
    try{
      trans.begin();
      // The managed copy returned by merge is discarded, so the caller's object itself stays
      // unattached.
      manager.merge(obj);
      trans.commit();
    }catch(RuntimeException e){
    	if(trans.isActive()) trans.rollback();
      logger.error("Update failed: "+e);
      throw e;
    }
  }
  
  /**
   * 使用jpql條件, 條件陣列及對應的條件值陣列的方法, 查詢資料庫
   * @param jpql 條件jpql
   * @param name 條件變數名稱陣列
   * @param value 條件變數值陣列
   * @return 查詢結果
   */
  public <T> List<T> find(String jpql,String[] name,Object[] value) {
  	Query query = manager.createQuery(jpql);
  	// 將輸入字串條件與條件值設入jpql裡面
  	if(name != null && value != null && name.length == value.length){
  		for(int i=0;i<value.length;i++){
  			query.setParameter(name[i], value[i]);
  		}
  	}
    return query.getResultList();
  }
  
  /**
   * 以主鍵(primary id)來搜尋資料庫內的物件
   * @param cls 物件的class
   * @param id primary id值
   * @return 符合的物件
   */
  public Object findById(Class<? extends Object> cls,Object id){
  	// Returns null when no row has that key, as EntityManager.find does.
  	return manager.find(cls, id);
  }
  
  /**
   * 取得EntityManager物件
   * @return EntityManager物件
   */
  public EntityManager getEntityManager(){
    return manager;
  }
  
  /**
   * Bulk update or delete in its own transaction, rolled back on failure. Returns the affected
   * row count.
   */
  public int executeUpdateByNamedQuery(String name){
  	EntityTransaction tx = manager.getTransaction();
  	// begin sits outside the try, so a failure to begin propagates without a rollback attempt.
  	tx.begin();
  	try{
      Query query = manager.createNamedQuery(name);
      int rtn = query.executeUpdate();
      logger.info("execute namedquery ["+name+"] result:"+rtn);
      tx.commit();
      return rtn;
  	}catch(RuntimeException e){
  	  if(tx.isActive()) tx.rollback();
  	  throw e;
  	}
  }
  
}
