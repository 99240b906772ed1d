/*
 * Runs the same insert, find, update and delete sequence on the rule-base persistence unit through
 * both GenericDAO classes. Rule entities are the test data. An unattached SpeedCondition gives the
 * deleteOrphanedRuleCondition named query at least one row to remove. Each test closes its DAO in
 * finally, so the DAO is released even when an assertion fails.
 */
package tw.org.taltalix.db.jpa;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import tw.org.taltalix.rbm.Rule;
import tw.org.taltalix.rbm.SpeedCondition;

/**
 * Both DAOs over the rule-base unit: the JPA one (db.jpa) and the older one (db).
 */
public class GenericDAOTest {
    static final String UNIT = "tw.org.taltalix.rbm";

    @Test
    public void jpaDaoInsertsFindsUpdatesAndDeletes() {
        GenericDAO dao = new GenericDAO(UNIT);
        try {
            Rule r = new Rule();
            r.setName("DAO-jpa");
            r.setParentId(-1);
            dao.insert(r);
            // insert writes the generated id back onto the passed entity; it is expected to be 400
            // or more.
            assertTrue(r.getRuleId() >= 400);
            // Named parameters and their values go in as parallel arrays.
            List<Rule> found = dao.find("select r from Rule r where r.name = :n", new String[] {"n"}, new Object[] {"DAO-jpa"});
            assertEquals(1, found.size());
            r.setName("DAO-jpa2");
            dao.update(r);
            assertEquals("DAO-jpa2", ((Rule) dao.findById(Rule.class, r.getRuleId())).getName());
            // A condition tied to no rule, so the named delete affects at least one row.
            dao.insert(new SpeedCondition());
            assertTrue(dao.executeUpdateByNamedQuery("deleteOrphanedRuleCondition") >= 1);
            dao.delete(r);
            // After delete, findById returns null.
            assertNull(dao.findById(Rule.class, r.getRuleId()));
        } finally {
            dao.close();
        }
    }

    @Test
    public void olderDaoDoesTheSame() {
        tw.org.taltalix.db.GenericDAO dao = new tw.org.taltalix.db.GenericDAO(UNIT);
        try {
            // failures leave no transaction open for the next call
            try {
                dao.insert("not an entity");
                fail();
            } catch (IllegalArgumentException e) {
            }
            try {
                dao.executeUpdateByNamedQuery("noSuchQuery");
                fail();
            } catch (IllegalArgumentException e) {
            }
            Rule r = new Rule();
            r.setName("DAO-old");
            r.setParentId(-1);
            dao.insert(r);
            List<Rule> found = dao.find("select r from Rule r where r.ruleId = :id", new String[] {"id"}, new Object[] {r.getRuleId()});
            assertEquals("DAO-old", found.get(0).getName());
            r.setName("DAO-old2");
            dao.update(r);
            // Clearing the persistence context makes findById read the row again rather than
            // return the cached instance, so the update is checked against the database.
            dao.getEntityManager().clear();
            assertEquals("DAO-old2", ((Rule) dao.findById(Rule.class, r.getRuleId())).getName());
            dao.insert(new SpeedCondition());
            assertTrue(dao.executeUpdateByNamedQuery("deleteOrphanedRuleCondition") >= 1);
            dao.delete(r);
            assertNull(dao.findById(Rule.class, r.getRuleId()));
        } finally {
            dao.close();
        }
    }
}
