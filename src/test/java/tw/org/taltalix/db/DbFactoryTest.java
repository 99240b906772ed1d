/*
 * Exercises DbFactory pools: named and default lookup, the update and query helpers, the active
 * connection count, per-vendor date literals, sequence-based ids, and failures on bad pool
 * settings. Most tests run against the live PostgreSQL database through the default pool. The last
 * test writes configuration files to a temporary folder and runs DbTest in a separate JVM,
 * selecting each file through the db_property system property. The count helper and the config and
 * db builders serve these tests.
 */
package tw.org.taltalix.db;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tw.org.taltalix.Console;
import tw.org.taltalix.JavaProcess;

public class DbFactoryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns column one of the first row, so the query must yield at least one row. The statement
     * passed to close is null because executeQuery hands back only the result set.
     */
    public static int count(DB db, String sql) throws Exception {
        Connection conn = db.getConnection();
        ResultSet rs = db.executeQuery(conn, sql);
        rs.next();
        int n = rs.getInt(1);
        db.close(rs, (PreparedStatement) null, conn);
        return n;
    }

    @Test
    public void dbTestPrintsRowCountOfMytest() throws Exception {
        DB db = DbFactory.getDB("test-db");
        // The insert makes the count at least one, so the number DbTest prints is matched against
        // a nonzero value.
        db.executeUpdate("insert into mytest(name) values('a')");
        int rows = count(db, "select count(*) from mytest");
        // Console.capture returns what the DbTest constructor prints.
        String out = Console.capture(() -> new DbTest());
        assertTrue(out, out.contains("data = " + rows));
    }

    @Test
    public void consoleRunsQueryPerLineUntilQuit() throws Exception {
        // on conflict do nothing keeps the insert from failing when an earlier run already added
        // this row.
        DbFactory.getDB().executeUpdate("insert into device_center_link values('dev-console','C1') on conflict do nothing");
        InputStream in = System.in;
        // quit comes before the last line, so go must stop reading there; the saved stdin is
        // restored in finally so later tests read the real input.
        System.setIn(new ByteArrayInputStream("one\ntwo\nquit\nthree\n".getBytes(StandardCharsets.UTF_8)));
        String out;
        try {
            out = Console.capture(() -> new DbFactory().go());
        } finally {
            System.setIn(in);
        }
        // Each line before quit is echoed, and the line after it never is.
        assertTrue(out.contains("輸入為one") && out.contains("輸入為two") && !out.contains("three"));
        assertTrue(out, out.contains("table=dev-console"));
        // The console reports no connections held when it finishes.
        assertTrue(out, out.contains("3佔用多少conn:(0/10)"));
    }

    @Test
    public void defaultPoolUpdatesAndQueriesThenReturnsConnections() throws Exception {
        DB db = DbFactory.getDB();
        assertEquals("BLOCK", db.getWhenExhaustedAction());
        int before = count(db, "select count(*) from mytest where name='upd'");
        // executeUpdate returns the affected row count, two for this two-row insert.
        assertEquals(2, db.executeUpdate("insert into mytest(name) values('upd'),('upd')"));
        assertEquals(before + 2, count(db, "select count(*) from mytest where name='upd'"));
        Connection conn = db.getConnection();
        PreparedStatement[] ps = db.prepareStatements(conn, new String[] {"select 1", "select 2"});
        // Two statements prepared on one connection still count as one active connection.
        assertEquals(1, db.getNumActive());
        ResultSet rs = ps[1].executeQuery();
        rs.next();
        assertEquals(2, rs.getInt(1));
        db.close(rs, ps[1], conn);
        // Closing the connection returns it, so the active count drops back to zero.
        assertEquals(0, db.getNumActive());
        db.executeUpdate("delete from mytest where name='upd'");
    }

    @Test(expected = DAOException.class)
    public void unknownPoolNameThrows() throws Exception {
        // A pool name absent from the configuration raises DAOException.
        DbFactory.getDB("no-such-pool");
    }

    @Test
    public void toSqlStringPerVendor() throws Exception {
        // GregorianCalendar months start at 0, so month 0 prints as 01 in the expected literals.
        Date t = new GregorianCalendar(2024, 0, 2, 13, 4, 5).getTime();
        String d = "org.postgresql.Driver", u = "jdbc:postgresql://127.0.0.1/none";
        // Only formatting is checked for these four vendors: Oracle wraps the text in to_date with
        // a matching mask, and the others just quote it.
        assertEquals("to_date('2024-01-02 13:04:05','yyyy-mm-dd hh24:mi:ss')",
                new OracleDB(d, u, "o", "fail", 1, 1).toSqlString(t));
        assertEquals("'2024-01-02 13:04:05'", new MySqlDB(d, u, "m", "grow", 1, 1).toSqlString(t));
        assertEquals("'2024-01-02 13:04:05'", new MsSqlDB(d, u, "s", "grow", 1, 1).toSqlString(t));
        assertEquals("'2024-01-02 13:04:05'", new EnterpriseDB(d, u, "e", "grow", 1, 1).toSqlString(t));
        DB pg = DbFactory.getDB();
        assertEquals(DB.DB_TYPE_POSTGRESQL, pg.getDbType());
        Connection conn = pg.getConnection();
        // Round-trips the PostgreSQL literal through the server and compares milliseconds, so the
        // literal must carry the time to the second.
        ResultSet rs = pg.executeQuery(conn, "select " + pg.toSqlString(t));
        rs.next();
        assertEquals(t.getTime(), rs.getTimestamp(1).getTime());
        pg.close(rs, (PreparedStatement) null, conn);
    }

    @Test
    public void postgresIdsComeFromASequenceMadeOnFirstUse() throws Exception {
        DB pg = DbFactory.getDB();
        // Dropping the sequence first makes getNextId create it again, so numbering restarts at
        // one: prefix NT plus six zero-padded digits.
        pg.executeUpdate("drop sequence if exists seq_nt");
        assertEquals("NT000001", pg.getNextId("NT"));
        assertEquals("NT000002", pg.getNextId("NT"));
        pg.executeUpdate("drop sequence seq_nt");
        // getNextId gives back its connection when done.
        assertEquals(0, pg.getNumActive());
    }

    @Test
    public void badActionOrDriverFailsThePool() throws Exception {
        try {
            // wait is not an accepted exhausted action, unlike block, fail and grow used
            // elsewhere, so the constructor throws.
            new PostgresDB("org.postgresql.Driver", "jdbc:postgresql://127.0.0.1/x", "bad-action", "wait", 1, 1);
            fail();
        } catch (DAOException e) {
        }
        try {
            // A driver class that cannot be loaded surfaces as DAOException with
            // ClassNotFoundException as its cause.
            new MySqlDB("no.such.Driver", "jdbc:mariadb://127.0.0.1/x", "bad-driver", "fail", 1, 1);
            fail();
        } catch (DAOException e) {
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
        try {
            // Here the failure is expected as SQLException, not DAOException.
            new MySqlDB("org.mariadb.jdbc.Driver", "jdbc:mariadb://127.0.0.1/x", "my", "fail", 1, 1).getNextId("A");
            fail();
        } catch (java.sql.SQLException e) {
        }
    }

    /**
     * Wraps pool entries in the dbcp root element with its namespace, and always names test-db as
     * the default pool.
     */
    private String config(String... dbs) {
        StringBuilder sb = new StringBuilder("<dbcp xmlns=\"http://taltalix.org.tw/dbcp\">");
        for (String db : dbs)
            sb.append(db);
        return sb.append("<defaultpool>test-db</defaultpool></dbcp>").toString();
    }

    /**
     * Builds one pool entry with pool size 2 and wait time 5. The & in the URL is written as &amp;
     * so the XML stays well formed.
     */
    private String db(String name, String type, String driver, String action) {
        return "<db><poolname>" + name + "</poolname><dbtype>" + type + "</dbtype><dbdriver>" + driver
                + "</dbdriver><dburl>jdbc:postgresql://127.0.0.1:5432/taltalix?user=taltalix&amp;password=taltalix"
                + "</dburl><action>" + action + "</action><poolsize>2</poolsize><waittime>5</waittime></db>";
    }

    @Test
    public void unknownDriverEntryIsSkippedAndBadConfigEndsProgram() throws Exception {
        File dir = tmp.newFolder();
        // The broken entry names a driver class that does not exist; the output must show it
        // reported invalid while test-db still serves DbTest.
        Files.write(new File(dir, "two.xml").toPath(), config(db("broken", "MYSQL", "no.such.Driver", "fail"),
                db("test-db", "POSTGRESQL", "org.postgresql.Driver", "block")).getBytes(StandardCharsets.UTF_8));
        JavaProcess p = JavaProcess.run(dir, dir.getPath(), "-Ddb_property=two.xml", "tw.org.taltalix.db.DbTest");
        assertTrue(p.output, p.output.contains("該資料庫設定無效") && p.output.contains("data = "));

        // DB2 is not an accepted dbtype, so this file fails validation.
        Files.write(new File(dir, "bad.xml").toPath(), config(db("test-db", "DB2", "org.postgresql.Driver", "block"))
                .getBytes(StandardCharsets.UTF_8));
        p = JavaProcess.run(dir, dir.getPath(), "-Ddb_property=bad.xml", "tw.org.taltalix.db.DbTest");
        // Exit code 1 and no data line mean the program ends before running its query.
        assertEquals(1, p.exitCode);
        assertTrue(p.output, p.output.contains("驗證錯誤") && !p.output.contains("data = "));
    }
}
