/*
 * Declares the shared data-access operations: insert, delete, update, parameterized query and
 * lookup by primary key.
 */
package tw.org.taltalix.db.jpa;

import java.util.List;

/**
 * 數據層的共用方法介面
 *
 */
public interface BasicDao {
	void insert(Object obj);
	void delete(Object obj);
	void update(Object obj);
	<T> List<T> find(String jpql,String [] name,Object [] value);
	Object findById(Class<? extends Object> cls,Object id);
}
