/*
 * Exercises WizardDialog three ways: through its built-in demo, through a model whose panel array
 * the test swaps, and through the protocol panels of a sample device. It checks button states, the
 * current step and the results collected after finishing. The dialogs are modal, so they are shown
 * with Gui.later or on a Gui.thread while the test thread presses buttons. Panels that find bad
 * input show a modal error window from getSetResult, so result calls it on another thread and
 * dismisses the error first.
 */
package tw.org.taltalix.ui;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import tw.org.taltalix.ui.protocol.BasicProtocolCollection;
import tw.org.taltalix.ui.protocol.OperationSetPanel;
import tw.org.taltalix.ui.protocol.ProtocolData;
import tw.org.taltalix.ui.protocol.ProtocolSetPanel;

public class WizardTest {

    @After
    public void tearDown() throws Exception {
        Gui.disposeAll();
    }

    /** A device's protocol collection, as a caller writes it. */
    static class Device extends BasicProtocolCollection {
        /**
         * Frames starting with 0x7E decode to the fixed text checked in the protocol test; this
         * method returns null for any other frame.
         */
        public String convertData(byte[] data) {
            return data[0] == 0x7E ? "自訂" : null;
        }

        public String getModelName() {
            return "TEST";
        }

        public String getModelType() {
            return "T1";
        }
    }

    @Test
    public void mainWalksThroughItsThreeSteps() throws Exception {
        Thread t = Gui.thread(() -> WizardDialog.main(null));
        Window w = Gui.window("測試畫面");
        // Finish stays disabled until the last step, and next is disabled on the third.
        assertFalse(Gui.button(w, "完成").isEnabled());
        Gui.click(Gui.button(w, "下一步"));
        Gui.click(Gui.button(w, "下一步"));
        assertFalse(Gui.button(w, "下一步").isEnabled());
        Gui.click(Gui.button(w, "上一步"));
        Gui.click(Gui.button(w, "下一步"));
        Gui.click(Gui.button(w, "完成"));
        // main returns once finish is pressed, so its thread must end within 10 seconds.
        t.join(10000);
        assertFalse(t.isAlive());
    }

    /** A model whose panels the caller replaces. */
    static class Panels extends DefaultWizardModel {
        /**
         * The test replaces this array and then calls fireWizardPanelChanged to change the steps
         * the dialog sees.
         */
        WizardPanel[] data;

        Panels(int n) {
            super(null);
            data = new WizardPanel[n];
            for (int i = 0; i < n; i++) {
                // Each panel's result is its own index string, so the final result shows the panel
                // order: p0, p1, p2.
                String r = "p" + i;
                data[i] = new WizardPanel() {
                    public Object getResult() {
                        return r;
                    }
                };
            }
        }

        public boolean hasMorePanel(int i) {
            // With three panels this is true for 0 and 1 and false for 2, so the wizard stops
            // after the third panel.
            return i + 1 < data.length;
        }

        public WizardPanel getNextPanel(int i) {
            return data[i + 1];
        }
    }

    @Test
    public void panelChangesKeepTheStepsInLineWithTheModel() throws Exception {
        Panels m = new Panels(3);
        WizardPanel[] all = m.data;
        WizardDialog d = Gui.edt(() -> new WizardDialog(null, "設定", m));
        Gui.later(() -> d.setVisible(true));
        Gui.window("設定");
        Gui.click(d.next);
        // A change event with the same panels mid-way must not disturb progress: two presses of
        // next still reach the third step.
        Gui.run(m::fireWizardPanelChanged);
        Gui.click(d.next);
        assertEquals(3, d.panelSet.size());
        assertFalse(d.next.isEnabled());
        // two panels left while on the third step
        m.data = new WizardPanel[] {all[0], all[1]};
        Gui.run(m::fireWizardPanelChanged);
        // With two panels left, the step falls back to index 1, the last remaining panel, where
        // done is enabled.
        assertEquals(1, d.currentStep);
        assertTrue(d.done.isEnabled());
        // none left
        m.data = new WizardPanel[0];
        Gui.run(m::fireWizardPanelChanged);
        // With no panels, neither finishing nor moving on is allowed.
        assertFalse(d.done.isEnabled() || d.next.isEnabled());
        m.data = all;
        Gui.run(m::fireWizardPanelChanged);
        Gui.click(d.next);
        Gui.click(d.next);
        Gui.click(d.done);
        // Restoring all three panels and stepping through collects each panel's result in order.
        assertArrayEquals(new Object[] {"p0", "p1", "p2"}, d.getResult());
    }

    WizardDialog open(WizardPanel[] panels) throws Exception {
        WizardDialog d = Gui.edt(() -> new WizardDialog("設定", panels));
        Gui.later(() -> d.setVisible(true));
        Gui.window("設定");
        return d;
    }

    @Test
    public void protocolPanelsGiveTheirCommandsAfterDoneAndNothingAfterCancel() throws Exception {
        Device device = new Device();
        ArrayList<ProtocolSetPanel> set = device.getProtocolSet();
        WizardDialog d = open(set.toArray(new WizardPanel[0]));
        // step 1: user time 2024-03-06 (a Wednesday) 13:04:05
        Date when = new GregorianCalendar(2024, Calendar.MARCH, 6, 13, 4, 5).getTime();
        // Picks the radio button whose parent holds three components, which the step 1 comment
        // calls user time.
        Gui.click(Gui.find(d, JRadioButton.class, r -> r.getParent().getComponentCount() == 3));
        Gui.run(() -> Gui.find(d, JSpinner.class, s -> true).setValue(when));
        Gui.click(Gui.button(d, "下一步"));
        Gui.click(Gui.button(d, "下一步"));
        // Only the operation mode box is ticked, so the third panel gives exactly one command.
        Gui.click(Gui.find(d, JCheckBox.class, c -> "設定現場操作模式：".equals(c.getText())));
        Gui.click(Gui.button(d, "完成"));

        Object[] result = d.getResult();
        assertEquals(3, result.length);
        byte[] time = ((ProtocolData[]) result[0])[0].getInstruction();
        // The month 3, day 6, weekday 3 and 13:04:05 appear in order at the end of the time
        // command.
        assertArrayEquals(new byte[] {0x0F, 0x12, 113, 3, 6, 3, 13, 4, 5}, time);
        assertEquals("sys-loc-t-01-03", ((ProtocolData[]) result[1])[0].getLogName());
        ProtocolData[] op = (ProtocolData[]) result[2];
        assertEquals(1, op.length);
        assertArrayEquals(new byte[] {0x0F, 0x16, 0}, op[0].getInstruction());
        // convertDataByFrame turns the same fields back into text when the frame's second byte is
        // 0xC2.
        assertEquals("西元2024年 3月 6日  星期3  13時:4分:5秒",
                device.convertDataByFrame(new byte[] {0x0F, (byte) 0xC2, 113, 3, 6, 3, 13, 4, 5}));
        assertEquals("自訂", device.convertDataByFrame(new byte[] {0x7E}));
        assertEquals("五秒鐘", device.convertDataByFrame(new byte[] {0x0F, (byte) 0xC4, 3}));
        assertEquals("西元2024年-3月-6日         鼎眾公司 主要版本:2 ; 次要版本:10",
                device.convertDataByFrame(new byte[] {0x0F, (byte) 0xC3, 113, 3, 6, 1, 0x2A}));
        // A 0xC2 frame without its fields gives text starting with the error marker instead of
        // throwing.
        assertTrue(device.convertDataByFrame(new byte[] {0x0F, (byte) 0xC2}).startsWith("資料錯誤"));

        // A single null panel is enough here; cancel leaves getResult null.
        WizardDialog cancelled = open(new WizardPanel[] {null});
        Gui.click(Gui.button(cancelled, "取消"));
        assertNull(cancelled.getResult());
    }

    /** Reads the panel's result on its own thread, answering the error it may show. */
    static ProtocolData[] result(OperationSetPanel p, String error) throws Exception {
        AtomicReference<ProtocolData[]> out = new AtomicReference<>();
        // getSetResult may block on its modal error window, so it runs on its own thread and hands
        // its value back through the AtomicReference.
        Thread t = Gui.thread(() -> out.set(p.getSetResult()));
        if (error != null) {
            Window w = Gui.window("錯 誤");
            assertNotNull(Gui.find(w, JLabel.class, l -> error.equals(l.getText())));
            // Any JButton in the error window dismisses it.
            Gui.click(Gui.find(w, javax.swing.JButton.class, b -> true));
        }
        t.join(10000);
        return out.get();
    }

    @Test
    public void passwordPanelWantsSixCharacters() throws Exception {
        // Three characters make getSetResult show the error and return an empty array.
        tw.org.taltalix.ui.protocol.PasswordSetPanel p = Gui.edt(() -> new tw.org.taltalix.ui.protocol.PasswordSetPanel("密碼", new byte[8]));
        Gui.type(Gui.find(p, JTextField.class, f -> true), "abc");
        AtomicReference<ProtocolData[]> out = new AtomicReference<>();
        Thread t = Gui.thread(() -> out.set(p.getSetResult()));
        Window w = Gui.window("錯 誤");
        Gui.click(Gui.find(w, javax.swing.JButton.class, b -> true));
        t.join(10000);
        assertEquals(0, out.get().length);
        Gui.type(Gui.find(p, JTextField.class, f -> true), "abc123");
        // Six characters are accepted and fill the last six bytes of the eight-byte instruction.
        assertArrayEquals(new byte[] {0, 0, 'a', 'b', 'c', '1', '2', '3'}, p.getSetResult()[0].getInstruction());
    }

    @Test
    public void operationPanelTakesOnlySixLettersOrDigits() throws Exception {
        OperationSetPanel p = Gui.edt(() -> new OperationSetPanel("現場操作設定"));
        JCheckBox pw = Gui.find(p, JCheckBox.class, c -> "設定現場操作密碼：".equals(c.getText()));
        JTextField field = Gui.find(p, JTextField.class, f -> true);

        Gui.click(pw);
        Gui.type(field, "Ab1234");
        ProtocolData[] ok = result(p, null);
        // Six letters and digits follow the two command bytes unchanged.
        assertArrayEquals(new byte[] {0x0F, 0x15, 'A', 'b', '1', '2', '3', '4'}, ok[0].getInstruction());

        Gui.click(pw);
        Gui.type(field, "ab-123");
        // A hyphen is refused with the character-set error, and nothing is returned.
        assertEquals(0, result(p, "現場操作密碼設定錯誤，必須為0-9,A-Z,a-z").length);
        Gui.click(pw);
        Gui.type(field, "abc");
        // Fewer than six characters are refused with the length error.
        assertEquals(0, result(p, "現場操作密碼長度不為6碼").length);
    }
}
