package tw.org.taltalix.db.jpa;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.PersistenceException;
import javax.persistence.PersistenceUnit;
import javax.persistence.Query;

import org.apache.log4j.Logger;

/**
 * JPA數據層之父類. 放置共用的方法,子類來實作 JPA
 *
 */
public abstract class AbstractJpaDaoImpl implements BasicDao{
	protected Logger logger = Logger.getLogger(getClass());

	@PersistenceUnit
	protected EntityManagerFactory emFactory;

	@Override
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}

	/**
	 * 關閉這個數據層時,記得要關閉管理者工廠
	 * 如果你只要關閉管理者工廠,請自行呼叫 emFactory.close()
	 */
	public void close(){
		try{
			if(emFactory!=null && emFactory.isOpen()){
				emFactory.close();
			}
		}catch(Exception e){
			logger.warn("emFactory error while closing DAO!", e);
		}
	}


	/**
	 * 將一筆資料儲存(新增)至資料庫,透過 JPA
	 * @param obj 企業應用之實體類別(Entity Class)物件,或是你想要儲存的任何物件型別
	 * @throws PersistenceException 執行過程中發生錯誤, 應用程式必需捕捉此類別的例外, 可得知執行過程中之例外狀況。
	 */
	@Override
	public void insert(Object obj) {
		EntityManager manager = emFactory.createEntityManager();
		EntityTransaction tx = manager.getTransaction();
		try{
			tx.begin();
			manager.persist(obj);
			tx.commit();
		}catch(RuntimeException e){
			logger.error("Insert failed: "+e);
			try{
				tx.rollback();
			}catch(Exception ex){
				logger.warn("Tx Exception:"+ex);
			}
			throw e;
	    }finally{
			if(manager!=null){
				manager.close();
			}
		}
	}

	/**
	 * 自資料庫刪除一筆資料, 透過 JPA
	 * @param obj 企業應用之實體類別(Entity Class)物件,或是你想要刪除的任何物件型別
	 * @throws PersistenceException 執行過程中發生錯誤, 應用程式必需捕捉此類別的例外, 可得知執行過程中之例外狀況。
	 */
	@Override
	public void delete(Object obj) {
		EntityManager manager = emFactory.createEntityManager();
		EntityTransaction tx = manager.getTransaction();
		try{
			tx.begin();
			obj = manager.merge(obj);
			manager.remove(obj);
			tx.commit();
		}catch(RuntimeException e){
			logger.error("Delete failed: "+e);
			try{
				tx.rollback();
			}catch(Exception ex){
				logger.warn("Tx Exception:"+ex);
			}
			throw e;
	    }finally{
			if(manager!=null){
				manager.close();
			}
		}
	}

	/**
	 * 更新資料庫中的一筆資料, 透過 JPA
	 * @param obj 企業應用之實體類別(Entity Class)物件,或是你想要更新的任何物件型別
	 * @throws PersistenceException 執行過程中發生錯誤, 應用程式必需捕捉此類別的例外, 可得知執行過程中之例外狀況。
	 */
	@Override
	public void update(Object obj) {
		EntityManager manager = emFactory.createEntityManager();
		EntityTransaction tx = manager.getTransaction();
		try{
			tx.begin();
			obj = manager.merge(obj);
			tx.commit();
		}catch(RuntimeException e){
			logger.error("Update failed: "+e);
			try{
				tx.rollback();
			}catch(Exception ex){
				logger.warn("Tx Exception:"+ex);
			}
			throw e;
	    }finally{
			if(manager!=null){
				manager.close();
			}
		}
	}

	/**
	 * 以指定條件查詢資料, 透過 JPA
	 * @param jpql 欲執行查詢指令之 JPQL
	 * @param name 欲設定參數名稱之字串陣列, 若查詢語法不需參數則傳入 null，參數順序需與欲設定參數名稱之字串陣列相同。
	 * @param value 欲設定參數值之物件陣列, 若查詢語法不需參數則傳入 null，參數順序需與欲設定參數值之物件陣列相同。
	 * @return 查詢到的資料,回傳其集合 List object
	 * @throws PersistenceException 執行過程中發生錯誤, 應用程式必需捕捉此類別的例外, 可得知執行過程中之例外狀況。
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> find(String jpql, String[] name, Object[] value) {
		EntityManager manager = emFactory.createEntityManager();
		try{
			Query query = manager.createQuery(jpql);
			//如果有參數
			if(name!=null && value!=null && name.length ==value.length){
				for (int i = 0; i < value.length; i++) {
					query.setParameter(name[i],value[i]);
				}
			}
			return query.getResultList();
	    }finally{
			if(manager!=null){
				manager.close();
			}
		}
	}

	/**
	 * 將指定物件之實體類別(Entity Class)，以主鍵查詢，回傳查詢到的資料物件,透過 JPA
	 * @param cls 指定的實體類別(Entity Class)
	 * @param id 主鍵值, 可以是任何物件
	 * @return 查詢到的資料物件
	 * @throws PersistenceException 執行過程中發生錯誤, 應用程式必需捕捉此類別的例外, 可得知執行過程中之例外狀況。
	 */
	@Override
	public Object findById(Class<? extends Object> cls, Object id) {
		EntityManager manager = emFactory.createEntityManager();
		try{
			return manager.find(cls, id);
	    }finally{
			if(manager!=null){
				manager.close();
			}
		}
	}

	/**
	 * 取得EntityManager，若使用此方法，需自行管理Transaction及Close EntityManager
	 *
	 * @return EntityManager
	 */
	public EntityManager getEntityManager(){
		return emFactory.createEntityManager();
	}
}
