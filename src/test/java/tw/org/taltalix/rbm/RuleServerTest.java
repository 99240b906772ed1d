/*
 * Starts the rule server in its own JVM through ServerLoader with the RBM name and the shipped
 * server list, waits until RuleRMIImpl has been added, and uses the RuleBaseService instance as
 * the client. The rule base is emptied at startup and after each test by removing the root's
 * children. The tests cover adding, finding, updating and removing rules, the removal of database
 * rows, RuleBase.searchRemoveRule, the RMI lookup, and the order in which respond returns outputs.
 * startServer also serves RuleBaseManagerFrameTest and keeps the process in the static server
 * field.
 */
package tw.org.taltalix.rbm;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tw.org.taltalix.JavaProcess;
import tw.org.taltalix.db.DbFactoryTest;
import tw.org.taltalix.db.DbFactory;
import tw.org.taltalix.rmi.RMIServiceFactory;
import tw.org.taltalix.util.JndiEnvInitial;

/**
 * The rule server in its own JVM (ServerLoader with the shipped list); this JVM is the client.
 */
public class RuleServerTest {
    static JavaProcess.Running server;
    static RuleBaseService svc;

    /** Starts the server of the shipped list and empties the rule base. */
    static RuleBaseService startServer() throws Exception {
        JndiEnvInitial.setProperty("FAIL_EXIT", "false");
        server = JavaProcess.start(null, null, "tw.org.taltalix.Loopback", "tw.org.taltalix.rmi.ServerLoader", "-n=RBM",
                "-f=src/main/resources/servers.list");
        // The server is ready only once this line appears; the wait is up to 90.
        server.await("add ok: tw.org.taltalix.rbm.RuleRMIImpl", 90);
        RuleBaseService s = RuleBaseService.getInstance();
        // Only top-level rules are removed, because removing a rule also removes its descendants,
        // as the first test shows.
        for (int id : s.getRoot().getChildren())
            s.removeRule(id);
        return s;
    }

    @BeforeClass
    public static void start() throws Exception {
        svc = startServer();
    }

    @After
    public void empty() {
        for (int id : svc.getRoot().getChildren())
            svc.removeRule(id);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.kill();
    }

    static SpeedCondition speed(RuleCondition.Operator op, int value) {
        SpeedCondition c = new SpeedCondition();
        c.setOperator(op);
        c.setValue(value);
        return c;
    }

    static EmailOutput mail(String to) {
        EmailOutput o = new EmailOutput();
        o.setAddress(to);
        o.setContent("通知");
        return o;
    }

    /**
     * Adds a rule under parent and fills it on the returned copy, with one e-mail response
     * addressed to name@localhost. updateRule then sends the filled rule to the server.
     */
    static Rule rule(int parent, String name, Rule.Operator op, RuleCondition... conds) {
        Rule r = svc.addRule(parent, name);
        r.setOperator(op);
        for (RuleCondition c : conds)
            r.addCondition(c);
        r.addResponse(mail(name + "@localhost"));
        svc.updateRule(r);
        return r;
    }

    @Test
    public void rulesAreAddedFoundUpdatedAndRemovedWithTheirDescendants() throws Exception {
        Rule top = svc.addRule(0, "高速公路");
        // The root's child ids are compared as text, so a match anywhere in the printed array
        // counts.
        assertTrue(Arrays.toString(svc.getRoot().getChildren()).contains(String.valueOf(top.getRuleId())));
        Rule jam = svc.addRule(top.getRuleId(), "壅塞");
        assertArrayEquals(new int[] {jam.getRuleId()}, svc.findRuleById(top.getRuleId()).getChildren());
        List<String> path = new ArrayList<>();
        for (Rule r : svc.getPath(jam.getRuleId()))
            path.add(r.getName());
        // getPath runs from the top-level rule down to jam and leaves the root out.
        assertEquals(Arrays.asList("高速公路", "壅塞"), path);

        jam.setOperator(Rule.Operator.OR);
        jam.addCondition(speed(RuleCondition.Operator.SMALLER_THAN, 40));
        jam.addResponse(mail("a@localhost"));
        svc.updateRule(jam);
        Rule saved = svc.findRuleById(jam.getRuleId());
        assertEquals(Rule.Operator.OR, saved.getOperator());
        assertEquals(40, saved.getConditionAt(0).getValue());
        assertEquals(RuleCondition.Operator.SMALLER_THAN, saved.getConditionAt(0).getOperator());
        assertEquals("a@localhost: 通知", saved.getResponseAt(0).toString());
        // The ids are read before removal so the database can be checked for rows with those ids
        // afterwards.
        int condId = saved.getConditionAt(0).getId();
        int outId = saved.getResponseAt(0).getId();

        saved.removeConditionAt(0);
        saved.removeResponseAt(0);
        svc.updateRule(saved);
        saved = svc.findRuleById(jam.getRuleId());
        assertEquals(0, saved.getConditionCount());
        assertEquals(0, saved.getResponseCount());
        assertEquals(0, DbFactoryTest.count(DbFactory.getDB(), "select count(*) from rbm_rule_condition where id=" + condId));
        // Once the rule is updated without its condition and output, their rows are gone from both
        // tables.
        assertEquals(0, DbFactoryTest.count(DbFactory.getDB(), "select count(*) from rbm_rule_output where id=" + outId));

        svc.removeRule(top.getRuleId());
        // Removing "高速公路" also removes its child "壅塞".
        assertNull(svc.findRuleById(jam.getRuleId()));
        assertEquals(0, svc.getRoot().getChildCount());
    }

    @Test
    public void searchRemoveDeletesTheMatchedRuleAndKeepsTheRoot() throws Exception {
        Rule top = svc.addRule(0, "s1");
        Rule child = svc.addRule(top.getRuleId(), "s2");
        RuleBase base = new RuleBase();
        // Called with id 0, searchRemoveRule leaves the root in place; the child is then removed
        // from the RuleBase and from the rbm_rule table.
        base.searchRemoveRule(0);
        base.searchRemoveRule(child.getRuleId());
        assertNull(base.findRuleById(child.getRuleId()));
        assertEquals(0, base.findRuleById(top.getRuleId()).getChildCount());
        assertEquals(0, DbFactoryTest.count(DbFactory.getDB(), "select count(*) from rbm_rule where ruleid=" + child.getRuleId()));
    }

    @Test
    public void lookupTakesAServerSettingWithItsPortAndAProxyWithoutTheServerRebinds() throws Exception {
        JndiEnvInitial.setProperty("RuleServer.SERVER", "127.0.0.1:1099");
        assertNotNull(RMIServiceFactory.getRMI("RuleServer"));
        java.lang.reflect.Field f = RuleBaseService.class.getDeclaredField("ruleBase");
        f.setAccessible(true);
        // Clearing the private ruleBase field makes the next getRoot return null. The call after
        // that looks up the server again and returns a root.
        f.set(svc, null); // as after a failed lookup
        assertNull(svc.getRoot());
        assertNotNull(svc.getRoot());
    }

    static List<String> respond(String type, int value) {
        List<String> out = new ArrayList<>();
        // Outputs are collected in the order respond returns them. The cast holds because rule()
        // gives every rule only e-mail outputs.
        for (RuleOutput o : svc.respond(new NumericInput(type, value)))
            out.add(((EmailOutput) o).getAddress());
        return out;
    }

    @Test
    public void respondWalksTrueRulesParentsFirst() throws Exception {
        // o1 has no conditions, so it is true for every input. For 30: o2 (30 < 40 and 30 > 10)
        // and its child o4 are true, while o3 is false. For 3: o2 fails 3 > 10, so o4 is skipped
        // even though it has no conditions, and o3 passes 3 ≤ 5. For 120: o3 passes 120 ≥ 100, and
        // o5 passes, followed by its child o6. For 流量 only o1 answers.
        Rule all = rule(0, "o1", Rule.Operator.AND);
        Rule mid = rule(all.getRuleId(), "o2", Rule.Operator.AND, speed(RuleCondition.Operator.SMALLER_THAN, 40),
                speed(RuleCondition.Operator.GREATER_THAN, 10));
        rule(all.getRuleId(), "o3", Rule.Operator.OR, speed(RuleCondition.Operator.GREATER_EQUAL, 100),
                speed(RuleCondition.Operator.SMALLER_EQUAL, 5));
        rule(mid.getRuleId(), "o4", Rule.Operator.AND);
        Rule never = rule(0, "o5", Rule.Operator.AND, speed(RuleCondition.Operator.EQUAL, 120));
        rule(never.getRuleId(), "o6", Rule.Operator.AND);

        // Parents come before their children, and siblings come in the order they were created.
        assertEquals(Arrays.asList("o1@localhost", "o2@localhost", "o4@localhost"), respond("車速", 30));
        assertEquals(Arrays.asList("o1@localhost", "o3@localhost"), respond("車速", 3));
        assertEquals(Arrays.asList("o1@localhost", "o3@localhost", "o5@localhost", "o6@localhost"), respond("車速", 120));
        assertEquals(Arrays.asList("o1@localhost"), respond("流量", 30));
    }
}
