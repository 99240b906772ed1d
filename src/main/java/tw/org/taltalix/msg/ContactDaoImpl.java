/*
 * Reads contacts and contact groups through JPA, opening a new EntityManager from the inherited
 * emFactory on every call and closing it in a finally block, so each query runs in its own
 * short-lived persistence context and the returned entities are detached once the method returns.
 */
package tw.org.taltalix.msg;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import tw.org.taltalix.db.jpa.AbstractJpaDaoImpl;

public class ContactDaoImpl extends AbstractJpaDaoImpl implements ContactDao {

    @Override
    public List<Contact> findContacts() {
        EntityManager em = this.emFactory.createEntityManager();
        try{
            // Results are sorted by full name, so callers receive contacts in alphabetical order
            // of that field.
            Query query = em.createQuery("SELECT c FROM Contact c ORDER BY c.fullName");
            return query.getResultList();
        }finally{
            if (em != null) em.close();
        }
    }

    @Override
    public List<ContactGroup> findGroups() {
        EntityManager em = this.emFactory.createEntityManager();
        try{
            // Groups come back sorted by name.
            Query query = em.createQuery("SELECT g FROM ContactGroup g ORDER BY g.name");
            return query.getResultList();
        }finally{
            if (em != null) em.close();
        }
    }

    @Override
    public Contact findContactByName(String name) {
        EntityManager em = this.emFactory.createEntityManager();
        try{
            Query query = em.createQuery("SELECT c FROM Contact c WHERE c.fullName=:fn");
                query.setParameter("fn", name);
            // Capping at one row means several contacts with the same name return one of them
            // rather than raising NonUniqueResultException; no match still makes getSingleResult
            // throw NoResultException.
            query.setMaxResults(1);
            return (Contact) query.getSingleResult();
        }finally{
            if (em != null) em.close();
        }
    }

    @Override
    public ContactGroup findGroupByName(String name) {
        EntityManager em = this.emFactory.createEntityManager();
        try{
            Query query = em.createQuery("SELECT g FROM ContactGroup g WHERE g.name=:n");
            query.setParameter("n", name);
            // As in findContactByName, duplicates yield one group and an unknown name throws
            // NoResultException out of this method.
            query.setMaxResults(1);
            return (ContactGroup) query.getSingleResult();
        }finally{
            if (em != null) em.close();
        }
    }

}
