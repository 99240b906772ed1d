/*
 * Starts the queue server in a child JVM, then opens the status window from
 * QueueStatusTableModel.main on its own thread and finds the table whose model is a
 * QueueStatusTableModel. It checks the first row's columns, waits for the window's timer to show a
 * queue added from the client, then uses the 新增 and 刪除 buttons and confirms the changes on the
 * server. tearDown disposes every window and kills the server.
 */
package tw.org.taltalix.queue;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import tw.org.taltalix.JavaProcess;
import tw.org.taltalix.ui.Gui;
import tw.org.taltalix.util.JndiEnvInitial;

public class QueueStatusTableModelTest {
    JavaProcess.Running server;

    @After
    public void tearDown() throws Exception {
        Gui.disposeAll();
        if (server != null)
            server.kill();
    }

    static boolean waitRows(JTable t, int n) throws Exception {
        // The row count is read on the event thread every 50 ms, up to 160 times, about 8 seconds
        // in all. The method returns whether the table reached n rows.
        for (int i = 0; i < 160 && Gui.edt(t::getRowCount) != n; i++)
            Thread.sleep(50);
        return Gui.edt(t::getRowCount) == n;
    }

    @Test
    public void statusWindowRefreshesAddsAndDeletesQueues() throws Exception {
        JndiEnvInitial.setProperty("FAIL_EXIT", "false");
        server = JavaProcess.start(null, null, "tw.org.taltalix.Loopback", "tw.org.taltalix.queue.MessageQueueRMIImpl");
        server.await("MessageQueueRMIImpl ready.", 60);
        MessageQueueService svc = new MessageQueueService("127.0.0.1:1099");
        svc.addQueue("first");
        svc.register("first", 3);

        Gui.thread(() -> QueueStatusTableModel.main(null));
        Window w = Gui.window("MessageQueueStatus");
        JTable table = Gui.find(w, JTable.class, t -> t.getModel() instanceof QueueStatusTableModel);
        assertEquals(1, (int) Gui.edt(table::getRowCount));
        assertEquals("first", Gui.edt(() -> table.getValueAt(0, 0)));
        // Column 1 lists the registered types, each followed by a comma, so type 3 shows as "3,".
        assertEquals("3,", Gui.edt(() -> table.getValueAt(0, 1)));
        // Column 3 shows 1024 for an empty queue.
        assertEquals(1024, Gui.edt(() -> table.getValueAt(0, 3)));

        svc.addQueue("second");
        assertTrue("the timer shows the new queue", waitRows(table, 2));

        Gui.click(Gui.button(w, "新增"));
        assertTrue(waitRows(table, 3));
        assertEquals(3, svc.getQueueNames().length);

        // Every row except "first" is selected, so the delete button removes all the other queues
        // together.
        Gui.run(() -> {
            for (int r = 0; r < table.getRowCount(); r++)
                if (!"first".equals(table.getValueAt(r, 0)))
                    table.addRowSelectionInterval(r, r);
        });
        Gui.click(Gui.button(w, "刪除"));
        assertTrue(waitRows(table, 1));
        // After the delete, only "first" is left on the server.
        assertEquals(Arrays.asList("first"), Arrays.asList(svc.getQueueNames()));
    }
}
