package tw.org.taltalix.msg;

import java.util.List;

import tw.org.taltalix.db.jpa.BasicDao;

/**
 * 使用者的聯絡資料的存取方法
 *
 */
public interface ContactDao extends BasicDao {

	/**
	 * 查詢現有的所有 Group, 但不包含成員
	 * @return 群組物件的集合
	 */
	List<ContactGroup> findGroups();

	/**
	 * 查詢現有的所有 Contact, 但不包含其所屬群組
	 * @return 聯絡人物件的集合
	 */
	List<Contact> findContacts();

	/**
	 * 以姓名為條件,查詢聯絡人資料(沒有考慮同名問題)
	 * @param name 聯絡人名
	 * @return 在此名下的聯絡人物件(沒有包含其所屬群組)
	 */
	Contact findContactByName(String name);

	/**
	 * 以群組名稱為條件查詢
	 * @param name 群組名稱
	 * @return 符合名稱的群組物件
	 */
	ContactGroup findGroupByName(String name);
}
