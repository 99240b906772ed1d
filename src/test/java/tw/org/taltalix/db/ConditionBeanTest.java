/*
 * Checks how DB.combineCondition turns an array of ConditionBean objects into a SQL where-clause,
 * and how insertQueryValue binds their values, against the mytest table of the default pool. The
 * helper cond builds a bean for one property and operator. The helper columns maps the allowed
 * properties to column names. The helper select runs the built clause through a prepared statement
 * and collects the name column. The expected strings pin the exact clause text, spacing included.
 */
package tw.org.taltalix.db;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class ConditionBeanTest {

    /**
     * Builds a condition on one property with an operator constant; each test sets the values on
     * it afterwards.
     */
    static ConditionBean cond(String prop, int op) {
        ConditionBean cb = new ConditionBean(prop);
        cb.setOperator(op);
        return cb;
    }

    /**
     * Only id and name are mapped, so any other property makes combineCondition throw, as
     * unknownPropertyOrOperatorThrows expects.
     */
    static HashMap<String, String> columns() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "id");
        map.put("name", "name");
        return map;
    }

    private List<String> select(ConditionBean[] cb) throws Exception {
        DB db = DbFactory.getDB();
        String where = db.combineCondition(columns(), cb);
        Connection conn = db.getConnection();
        // The same bean array builds the clause and fills its placeholders, so beans are bound in
        // the order their ? marks appear.
        PreparedStatement ps = db.insertQueryValue(conn.prepareStatement("select name from mytest where " + where), cb);
        ResultSet rs = ps.executeQuery();
        List<String> names = new ArrayList<>();
        while (rs.next())
            names.add(rs.getString(1));
        db.close(rs, ps, conn);
        return names;
    }

    @Test
    public void combinedConditionsSelectRowsInOrder() throws Exception {
        DB db = DbFactory.getDB();
        // Clears rows from earlier runs so the expected lists hold only these four names.
        db.executeUpdate("delete from mytest where name like 'cb-%'");
        db.executeUpdate("insert into mytest(name) values('cb-a'),('cb-b'),('cb-c'),('cb-d')");

        ConditionBean like = cond("NAME", ConditionBean.OP_LIKE);
        like.setString("cb-%");
        ConditionBean in = cond("name", ConditionBean.OP_IN);
        in.setStrings(new String[] {"cb-a", "cb-c", "cb-d"});
        ConditionBean between = cond("name", ConditionBean.OP_BETWEEN);
        between.setStrings(new String[] {"cb-b", "cb-d"});
        ConditionBean ne = cond("name", ConditionBean.OP_NOTEQUAL);
        ne.setObject("cb-d");
        ConditionBean sort = cond("name", ConditionBean.OP_SORT_DESC);
        // The sort bean sits mid-array, yet the expected clause puts its order by last, and the
        // property NAME still maps to the lower-case name column.
        ConditionBean[] all = {like, in, sort, between, ne};

        assertEquals("name LIKE ? and name IN (?,?,?) and (name BETWEEN ? and ?) and name<> ?  order by name DESC",
                db.combineCondition(columns(), all));
        // Trace: LIKE keeps all four rows, IN keeps a, c and d, BETWEEN b and d keeps c and d, and
        // not-equal d leaves only cb-c.
        assertEquals("[cb-c]", select(all).toString());

        ConditionBean ge = cond("name", ConditionBean.OP_GREATER_EQUAL);
        ge.setString("cb-b");
        ConditionBean lt = cond("name", ConditionBean.OP_LESS_THAN);
        lt.setString("cb-e");
        // At least b and below e, sorted ascending, gives b, c, d; cb-a falls under the lower
        // bound.
        assertEquals("[cb-b, cb-c, cb-d]", select(new ConditionBean[] {ge, lt, cond("name", ConditionBean.OP_SORT_ASC)}).toString());
    }

    @Test
    public void sortOnlyAndEmptyConditions() throws Exception {
        DB db = DbFactory.getDB();
        // With only a sort bean there is no condition part, and the clause starts with the space
        // before order by.
        assertEquals(" order by id ASC", db.combineCondition(columns(), new ConditionBean[] {cond("id", ConditionBean.OP_SORT_ASC)}));
        // An empty array yields an empty string.
        assertEquals("", db.combineCondition(columns(), new ConditionBean[0]));
    }

    @Test
    public void unknownPropertyOrOperatorThrows() throws Exception {
        DB db = DbFactory.getDB();
        try {
            db.combineCondition(columns(), new ConditionBean[] {cond("nosuch", ConditionBean.OP_EQUAL)});
            fail();
        } catch (DAOException e) {
            // The message names the unmapped property.
            assertTrue(e.getMessage().contains("nosuch"));
        }
        try {
            // 99 is not an operator constant and also raises DAOException.
            db.combineCondition(columns(), new ConditionBean[] {cond("id", 99)});
            fail();
        } catch (DAOException e) {
        }
    }

    @Test
    public void nullValueCannotFillInOrBetween() throws Exception {
        DB db = DbFactory.getDB();
        ConditionBean eq = cond("name", ConditionBean.OP_EQUAL);
        eq.setNull();
        ConditionBean in = cond("name", ConditionBean.OP_IN);
        in.setNull();
        Connection conn = db.getConnection();
        try {
            // The query returns a row only when the bound value is null; the cast gives PostgreSQL
            // a type for the parameter.
            PreparedStatement ps = conn.prepareStatement("select 1 where ?::text is null");
            db.insertQueryValue(ps, new ConditionBean[] {eq});
            assertTrue(ps.executeQuery().next());
            // Binding an IN bean that holds null must raise DAOException, so reaching fail means
            // it was accepted.
            db.insertQueryValue(conn.prepareStatement("select 1 where ?::text is null"), new ConditionBean[] {in});
            fail();
        } catch (DAOException e) {
        } finally {
            // Returns the connection even when the expected exception skips the rest of the block.
            db.close(conn);
        }
    }
}
