package tw.org.taltalix.db.jpa;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

/**
 * 自行建立管理者工廠的資料層類別, 主要用來執行 NamedQuery
 *
 */
public class GenericDAO extends AbstractJpaDaoImpl{

	/**
	 * 建構子。
	 * @param puname PersistenceUnit 內定名稱
	 */
	public GenericDAO(String puname){
		emFactory = Persistence.createEntityManagerFactory(puname);
	}

	/**
	 * 執行預先定義的 NamedQuery 指令
	 * @param name named query的內定名稱
	 * @return int 受到交易影響的筆數
	 * @throws PersistenceException 執行過程中發生錯誤, 應用程式必需捕捉此類別的例外, 可得知執行過程中之例外狀況。
	 */
	public int executeUpdateByNamedQuery(String name) {
		EntityManager manager = emFactory.createEntityManager();
		EntityTransaction tx = manager.getTransaction();
		try{
			tx.begin();
			Query query = manager.createNamedQuery(name);
			int rtn = query.executeUpdate();
			tx.commit();
			return rtn;
		}catch(RuntimeException e){
			logger.error("Insert failed: "+e);
			tx.rollback();
			throw e;
		}finally{
			if(manager!=null){
				manager.close();
			}
		}
	}
}
