/*
 * Builds a DBCP connection pool for one JDBC driver and URL, registers it under a pool name, and
 * hands out pooled connections through DriverManager. It also has helpers that run SQL, build
 * WHERE and ORDER BY text from ConditionBean arrays, bind their values and close JDBC resources.
 * The constructor stores the settings, then creates the pool and loads the driver class, so a
 * constructed instance is ready for getConnection. combineCondition and insertQueryValue work as a
 * pair on the same ConditionBean array: the first writes the ? placeholders and the second binds
 * values in that same order. Id generation and the database type are left to subclasses.
 */
package tw.org.taltalix.db;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

public abstract class AbstractDB implements DB {
    /** 連線池名稱 **/
    protected String poolName = "UNDEFINEDPOOL";
    /** 連線池大小 **/
    protected int poolSize = 50;
    /** 連線池等待時間 **/
    protected int waitTime = -1;
    /** 連線池用完的動作設定 **/
    protected String action = "fail";
    /** url **/
    protected String url = "";
    /** driver **/
    protected String driver = "";
    /**
     * Created by setupDriver during construction and then read by getConnection and the pool
     * statistics methods.
     */
    private GenericObjectPool connectionPool = null;
    Logger logger;

    /**
     * 
     * @param driver
     *            資料庫之Driver
     * @param url
     *            URL字串
     * @param poolName
     *            連線池Name
     * @param action
     *            連線池等候逾時之動作
     * @param poolSize
     *            連線池大小
     * @param waitTime
     *            等待時間,單位為秒
     * @param classRef
     *            呼叫端的ClassRef for log4j使用
     * @throws DAOException
     */
    public AbstractDB(String driver, String url, String poolName, String action, int poolSize, int waitTime,
            Class classRef) throws DAOException {
        // Every setting must be in place before createDB, because setupDriver reads poolSize,
        // waitTime, action and poolName.
        this.poolName = poolName;
        this.poolSize = poolSize;
        this.waitTime = waitTime;
        this.action = action;
        this.url = url;
        this.driver = driver;

        // Assigned before createDB because setupDriver logs a bad action or a factory failure
        // through it.
        logger = Logger.getLogger(classRef);
        createDB();
    }

    /**
     * Runs inside the constructor, so any failure here aborts construction with a DAOException and
     * no instance is returned.
     */
    private void createDB() throws DAOException {
        if (!setupDriver(url)) {
            throw new DAOException("設定資料庫URL發生錯誤：" + url);
        }
        try {
            // Loads the driver class so that DriverManager can find it when the pool opens a
            // physical connection.
            Class.forName(driver);
        } catch (ClassNotFoundException e) {
            throw new DAOException("資料庫Driver找不到!!請檢查設定檔中的設定是否正確(或是classpath中沒有jar檔):" + driver, e);
        }
    }

    /**
     * Configures the pool, attaches a connection factory for connectURI and registers the pool
     * under poolName; returns false, after logging, on an unknown action or a factory error, which
     * makes createDB throw.
     */
    private boolean setupDriver(String connectURI) {
        // The pool and its limits are built only the first time; a later call reuses the pool and
        // only attaches a new factory and registers it again.
        if (connectionPool == null) {
            connectionPool = new GenericObjectPool(null);
            connectionPool.setMaxActive(poolSize);
            // Worked value: waitTime 5 gives 5000 ms. A value of 0 or below lets a caller under
            // BLOCK wait without limit.
            connectionPool.setMaxWait(waitTime * 1000);
            // The match ignores case, and action must not be null.
            if (action.equalsIgnoreCase("block")) {
                connectionPool.setWhenExhaustedAction(GenericObjectPool.WHEN_EXHAUSTED_BLOCK);
            } else if (action.equalsIgnoreCase("fail")) {
                connectionPool.setWhenExhaustedAction(GenericObjectPool.WHEN_EXHAUSTED_FAIL);
            } else if (action.equalsIgnoreCase("grow")) {
                connectionPool.setWhenExhaustedAction(GenericObjectPool.WHEN_EXHAUSTED_GROW);
            } else {
                logger.error("action設定錯誤囉:" + action);
                return false;
            }
        }
        // No extra connection properties are passed, so the driver receives only the URL.
        ConnectionFactory connectionFactory = new DriverManagerConnectionFactory(connectURI, null);
        // The arguments give no statement pool and no validation query, and new connections are
        // not read-only and have auto-commit on.
        try {
            // registers itself as the pool's object factory
            new PoolableConnectionFactory(connectionFactory, connectionPool, null, null, false, true);
        } catch (Exception e) {
            logger.error("建立PoolableConnectionFactory發生例外", e);
            return false;
        }
        PoolingDriver driver = new PoolingDriver();
        // Registering under poolName is what lets the jdbc:apache:commons:dbcp: URL in
        // getConnection reach this pool.
        driver.registerPool(this.poolName, connectionPool);
        return true;
    }

    /**
     * Borrows a connection from the named pool through DriverManager; the caller owns it and must
     * close it, which hands it back to the pool.
     */
    public Connection getConnection() throws SQLException {
        Connection conn = DriverManager.getConnection("jdbc:apache:commons:dbcp:" + poolName);
        /*
         * 如果連線失效，則移除，找下一條
         */
        while (conn.isClosed()) {
            try {
                // Invalidating takes the closed connection out of the pool instead of returning
                // it; a failure here is printed and the loop still tries again.
                connectionPool.invalidateObject(conn);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The loop ends only when an open connection arrives or the pool throws.
            conn = DriverManager.getConnection("jdbc:apache:commons:dbcp:" + poolName);
        }
        return conn;
    }

    public abstract String getNextId(String table)
            throws SQLException;
    public abstract String getNextId(int size)
            throws SQLException;
    public abstract String getNextId(String table, DecimalFormat df)
            throws SQLException;

    public int getMaxActive() {
        return connectionPool.getMaxActive();
    }

    /**
     * Counts connections that are borrowed and not yet closed; together with getMaxActive and
     * getNumIdle it shows how close the pool is to running out.
     */
    public int getNumActive() {
        return connectionPool.getNumActive();
    }

    public int getNumIdle() {
        return connectionPool.getNumIdle();
    }

    /**
     * Reverses the actions set in setupDriver. Any other value yields the fallback text.
     */
    public String getWhenExhaustedAction() {
        switch (connectionPool.getWhenExhaustedAction()) {
        case GenericObjectPool.WHEN_EXHAUSTED_FAIL:
            return "FAIL";
        case GenericObjectPool.WHEN_EXHAUSTED_BLOCK:
            return "BLOCK";
        case GenericObjectPool.WHEN_EXHAUSTED_GROW:
            return "GROW";
        }
        return "ERROR，無定義";
    }

    public abstract String getDbType();

    public CallableStatement prepareCall(Connection conn, String sql) throws SQLException {
        return conn.prepareCall(sql);
    }

    /**
     * Borrows its own connection, runs the SQL and returns the affected row count. The finally
     * block closes the statement and then the connection, so the connection goes back to the pool
     * even when the update throws.
     */
    public int executeUpdate(String sql) throws SQLException {
        Connection conn = null;
        Statement stmt = null;
        System.out.println(sql);
        try {
            conn = this.getConnection();
            stmt = conn.createStatement();
            return stmt.executeUpdate(sql);
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Runs the SQL on a connection the caller supplies. The result set, its statement (reachable
     * through getStatement) and the connection all stay with the caller, for example to close with
     * close(rs, stmt, conn).
     */
    public ResultSet executeQuery(Connection conn, String sql) throws SQLException {
        System.out.println(sql);
        return conn.createStatement().executeQuery(sql);
    }

    /**
     * Prepares one statement per SQL string on the same connection and keeps their order; an empty
     * array gives an empty result, and every returned statement is the caller's to close.
     */
    public PreparedStatement[] prepareStatements(Connection conn, String[] sql) throws SQLException {
        PreparedStatement[] back = new PreparedStatement[sql.length];
        for (int i = 0; i < sql.length; i++) {
            back[i] = conn.prepareStatement(sql[i]);
        }
        return back;
    }

    /**
     * Turns the conditions into SQL text: each filter becomes column, operator and placeholders
     * joined with and, and a sort entry becomes an order by clause placed at the end. The property
     * is lowercased before lookup, so colMap keys must be lowercase and no property may be null.
     * Example: EQUAL on name mapped to NAME plus IN with three values on id mapped to ID gives
     * NAME= ? and ID IN (?,?,?) followed by one space.
     */
    public String combineCondition(HashMap colMap, ConditionBean[] cb) throws DAOException {
        StringBuffer condition = new StringBuffer();
        String tmpCol;
        // Each sort entry replaces this string, so only the last one counts; an empty string means
        // no ordering.
        String orderCondition = "";
        for (int i = 0; i < cb.length; i++) {
            tmpCol = (String) colMap.get(cb[i].getProperty().toLowerCase());
            // The message gives the zero-based position i of the failing condition.
            if (tmpCol == null) {
                throw new DAOException("查詢條件中第" + i + "個的property找不到相對應的欄位:" + cb[i].getProperty());
            }
            switch (cb[i].getOperator()) {
            case ConditionBean.OP_EQUAL:
                condition.append(tmpCol).append("= ? and ");
                break;
            case ConditionBean.OP_NOTEQUAL:
                condition.append(tmpCol).append("<> ? and ");
                break;
            case ConditionBean.OP_GREATER_THAN:
                condition.append(tmpCol).append("> ? and ");
                break;
            case ConditionBean.OP_LESS_THAN:
                condition.append(tmpCol).append("< ? and ");
                break;
            case ConditionBean.OP_GREATER_EQUAL:
                condition.append(tmpCol).append(">= ? and ");
                break;
            case ConditionBean.OP_LESS_EQUAL:
                condition.append(tmpCol).append("<= ? and ");
                break;
            case ConditionBean.OP_LIKE:
                condition.append(tmpCol).append(" LIKE ? and ");
                break;
            case ConditionBean.OP_IN:
                condition.append(tmpCol).append(" IN (");
                // Writes valueSize minus one ?, then the last ?, so three values give (?,?,?); a
                // valueSize of 0 or 1 still gives one placeholder.
                for (int j = 0; j < cb[i].getValueSize() - 1; j++) {
                    condition.append("?,");
                }
                condition.append("?) and ");
                break;
            case ConditionBean.OP_BETWEEN:
                // Always two placeholders, so insertQueryValue must get an array of exactly two
                // values here to keep later indexes aligned.
                condition.append("(").append(tmpCol).append(" BETWEEN ? and ?) and ");
                break;
            case ConditionBean.OP_SORT_ASC:
                orderCondition = " order by " + tmpCol + " ASC";
                break;
            case ConditionBean.OP_SORT_DESC:
                orderCondition = " order by " + tmpCol + " DESC";
                break;
            default:
                throw new DAOException("查詢條件中的第" + i + "個操作無定義:" + cb[i].getOperator());
            }
        }
        if (condition.length() > 0) {
            // Removes the final and plus its trailing space, leaving one space after the last
            // condition: NAME= ? and ID= ? and  becomes NAME= ? and ID= ? before the order by text
            // is added.
            condition.delete(condition.length() - 4, condition.length());
            condition.append(orderCondition);
            return condition.toString();
        }
        // With only sort entries, or an empty array, the result is just the order by text or an
        // empty string.
        return orderCondition;
    }

    /**
     * Binds each condition's values to ps starting at index 1 in array order, matching what
     * combineCondition wrote for the same array. Single-value operators take one index each, and
     * IN and BETWEEN take one index per array element, read through the array getters, so those
     * conditions must have been filled by an array setter. Returns the same statement it was
     * given.
     */
    public PreparedStatement insertQueryValue(PreparedStatement ps, ConditionBean[] cb)
            throws DAOException, SQLException {
        // Shared by all conditions; for example EQUAL followed by IN with three ints fills index
        // 1, then indexes 2 to 4.
        int paramIndex = 1;
        for (int i = 0; i < cb.length; i++) {
            switch (cb[i].getType()) {
            case ConditionBean.TYPE_NULL:
                // Rejected for IN and BETWEEN, which bind from an array that a NULL condition does
                // not hold.
                if (cb[i].getOperator() == ConditionBean.OP_BETWEEN
                        || cb[i].getOperator() == ConditionBean.OP_IN) {
                    throw new DAOException("(" + i + ")NULL不能出現在multiple查詢中");
                }
                ps.setNull(paramIndex++, Types.NULL);
                break;
            // Binds nothing and uses no index, so sort entries, whose type stays unspecified by
            // default, do not shift later parameters.
            case ConditionBean.TYPE_UNSPECIFIED:
                break;
            case ConditionBean.TYPE_BOOLEAN:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    boolean[] values = cb[i].getBooleans();
                    for (int j = 0; j < values.length; j++) {
                        ps.setBoolean(paramIndex++, values[j]);
                    }
                } else {
                    ps.setBoolean(paramIndex++, cb[i].getBoolean());
                }
                break;
            case ConditionBean.TYPE_BYTE:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    byte[] values = cb[i].getBytes();
                    for (int j = 0; j < values.length; j++) {
                        ps.setByte(paramIndex++, values[j]);
                    }
                } else {
                    ps.setByte(paramIndex++, cb[i].getByte());
                }
                break;
            case ConditionBean.TYPE_SHORT:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    short[] values = cb[i].getShorts();
                    for (int j = 0; j < values.length; j++) {
                        ps.setShort(paramIndex++, values[j]);
                    }
                } else {
                    ps.setShort(paramIndex++, cb[i].getShort());
                }
                break;
            case ConditionBean.TYPE_CHAR:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    char[] values = cb[i].getChars();
                    for (int j = 0; j < values.length; j++) {
                        // Chars are bound as one-character strings, since PreparedStatement has no
                        // char setter.
                        ps.setString(paramIndex++, "" + values[j]);
                    }
                } else {
                    ps.setString(paramIndex++, "" + cb[i].getChar());
                }
                break;
            case ConditionBean.TYPE_INT:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    int[] values = cb[i].getInts();
                    for (int j = 0; j < values.length; j++) {
                        ps.setInt(paramIndex++, values[j]);
                    }
                } else {
                    ps.setInt(paramIndex++, cb[i].getInt());
                }
                break;
            case ConditionBean.TYPE_LONG:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    long[] values = cb[i].getLongs();
                    for (int j = 0; j < values.length; j++) {
                        ps.setLong(paramIndex++, values[j]);
                    }
                } else {
                    ps.setLong(paramIndex++, cb[i].getLong());
                }
                break;
            case ConditionBean.TYPE_FLOAT:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    float[] values = cb[i].getFloats();
                    for (int j = 0; j < values.length; j++) {
                        ps.setFloat(paramIndex++, values[j]);
                    }
                } else {
                    ps.setFloat(paramIndex++, cb[i].getFloat());
                }
                break;
            case ConditionBean.TYPE_DOUBLE:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    double[] values = cb[i].getDoubles();
                    for (int j = 0; j < values.length; j++) {
                        ps.setDouble(paramIndex++, values[j]);
                    }
                } else {
                    ps.setDouble(paramIndex++, cb[i].getDouble());
                }
                break;
            case ConditionBean.TYPE_OBJECT:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    Object[] values = cb[i].getObjects();
                    for (int j = 0; j < values.length; j++) {
                        ps.setObject(paramIndex++, values[j]);
                    }
                } else {
                    ps.setObject(paramIndex++, cb[i].getObject());
                }
                break;
            case ConditionBean.TYPE_STRING:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    String[] values = cb[i].getStrings();
                    for (int j = 0; j < values.length; j++) {
                        ps.setString(paramIndex++, values[j]);
                    }
                } else {
                    ps.setString(paramIndex++, cb[i].getString());
                }
                break;
            case ConditionBean.TYPE_DATE:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    Date[] values = cb[i].getDates();
                    for (int j = 0; j < values.length; j++) {
                        ps.setDate(paramIndex++, values[j]);
                    }
                } else {
                    ps.setDate(paramIndex++, cb[i].getDate());
                }
                break;
            case ConditionBean.TYPE_TIME:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    Time[] values = cb[i].getTimes();
                    for (int j = 0; j < values.length; j++) {
                        ps.setTime(paramIndex++, values[j]);
                    }
                } else {
                    ps.setTime(paramIndex++, cb[i].getTime());
                }
                break;
            case ConditionBean.TYPE_TIMESTAMP:
                if ((cb[i].getOperator() == ConditionBean.OP_BETWEEN)
                        || (cb[i].getOperator() == ConditionBean.OP_IN)) {
                    Timestamp[] values = cb[i].getTimestamps();
                    for (int j = 0; j < values.length; j++) {
                        ps.setTimestamp(paramIndex++, values[j]);
                    }
                } else {
                    ps.setTimestamp(paramIndex++, cb[i].getTimestamp());
                }
                break;
            default:
                // Reached for any type code other than the TYPE_ constants handled above.
                throw new DAOException("查詢條件中的第" + i + "個數值無定義");
            }
        }
        return ps;
    }

    /**
     * 關閉rs,stmt,conn。
     * 
     * 使用finally關閉時，不要再丟出Exception給caller，但可以log4j寫log。
     * 
     **/
    public void close(ResultSet rs, Statement stmt, Connection conn) {
        // Closes the result set first, then the statement, then the connection; closing a pooled
        // connection returns it to the pool. All three share one try, so an exception stops the
        // remaining closes and is only logged.
        try {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (conn != null) {
                conn.close();
            }
        } catch (Exception e) {
            logger.error("關閉Conn發生例外，可能會導致pool中的連線數目增加，請檢查。", e);
        }
    }

    /**
     * Same order and logging as the Statement overload, for a PreparedStatement.
     */
    public void close(ResultSet rs, PreparedStatement ps, Connection conn) {
        try {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            if (conn != null) {
                conn.close();
            }
        } catch (Exception e) {
            logger.error("關閉Conn發生例外，可能會導致pool中的連線數目增加，請檢查。", e);
        }
    }

    public void close(Statement stmt, Connection conn) {
        close(null, stmt, conn);
    }

    public void close(PreparedStatement ps, Connection conn) {
        close(null, ps, conn);
    }

    public void close(Connection conn) {
        // With both other arguments null, Java picks the more specific PreparedStatement overload;
        // either overload closes only the connection here.
        close(null, null, conn);
    }

    /**
     * Lists the settings, the URL included, as key=value pairs.
     */
    public String toString() {
        return "driver=" + driver + ",url=" + url + ",poolName=" + poolName + ",action=" + action + ",poolSize="
                + poolSize + ",waitTime=" + waitTime;
    }
}
