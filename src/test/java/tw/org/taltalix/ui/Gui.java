/*
 * Sends all component access through edt, which runs code on the event dispatch thread and
 * rethrows its exception on the caller's thread; run, all, find, window, gone and the key senders
 * build on it. window and gone poll up to 200 times, 50 ms apart, about ten seconds, and sleep on
 * the calling thread so the EDT stays free to show or hide windows. later and thread start work
 * without waiting, for code that opens a modal window or blocks. rightPress and rightRelease use a
 * Robot, which sends real input through the system, so they need a screen.
 */
package tw.org.taltalix.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives Swing windows from a test thread: runs code on the EDT, waits for windows, finds and
 * presses components.
 */
public class Gui {

    /**
     * Like Runnable, but may throw checked exceptions, so test lambdas don't need to wrap them.
     */
    public interface Block {
        void run() throws Exception;
    }

    public static <T> T edt(Callable<T> c) throws Exception {
        // Already on the EDT, the callable runs directly, because invokeAndWait called from the
        // EDT throws.
        if (SwingUtilities.isEventDispatchThread())
            return c.call();
        // One-element arrays carry the result and the exception out of the lambda, since captured
        // locals must be effectively final.
        Object[] out = new Object[1];
        Exception[] err = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                out[0] = c.call();
            } catch (Exception e) {
                err[0] = e;
            }
        });
        // Rethrows the callable's exception on the calling thread, so the test fails with the real
        // cause.
        if (err[0] != null)
            throw err[0];
        @SuppressWarnings("unchecked")
        T t = (T) out[0];
        return t;
    }

    public static void run(Block b) throws Exception {
        edt(() -> {
            b.run();
            return null;
        });
    }

    /** Starts a block that may open a modal window; returns at once. */
    public static void later(Block b) {
        SwingUtilities.invokeLater(() -> {
            try {
                b.run();
            } catch (Exception e) {
                // Runnable can't throw checked exceptions, so they are wrapped. They surface on
                // the EDT, not to the caller of later.
                throw new RuntimeException(e);
            }
        });
    }

    /** Starts a block, e.g. a main, on its own thread. */
    public static Thread thread(Block b) {
        Thread t = new Thread(() -> {
            try {
                b.run();
            } catch (Exception e) {
                // The wrapped exception ends only this thread; the caller sees it only through
                // missing results.
                throw new RuntimeException(e);
            }
        });
        t.start();
        return t;
    }

    public static String title(Window w) {
        // Only dialogs and frames carry titles; any other window counts as having the empty title.
        return w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : "";
    }

    public static Window window(Predicate<Window> p) throws Exception {
        // Each pass checks, on the EDT, the windows in getWindows order and returns the first
        // showing one that matches; after 200 empty passes it fails with AssertionError.
        for (int i = 0; i < 200; i++) {
            Window w = edt(() -> {
                for (Window x : Window.getWindows())
                    if (x.isShowing() && p.test(x))
                        return x;
                return null;
            });
            if (w != null)
                return w;
            Thread.sleep(50);
        }
        throw new AssertionError("window not shown");
    }

    public static Window window(String title) throws Exception {
        return window(w -> title.equals(title(w)));
    }

    public static boolean gone(Window w) throws Exception {
        // Returns false instead of failing when the window still shows after about ten seconds.
        for (int i = 0; i < 200 && edt(w::isShowing); i++)
            Thread.sleep(50);
        return !edt(w::isShowing);
    }

    public static <T extends Component> List<T> all(Container c, Class<T> cls) throws Exception {
        return edt(() -> {
            List<T> out = new ArrayList<>();
            collect(c, cls, out);
            return out;
        });
    }

    /**
     * Walks depth first, the component before its children, so find returns the outermost match
     * first.
     */
    private static <T extends Component> void collect(Component c, Class<T> cls, List<T> out) {
        if (cls.isInstance(c))
            out.add(cls.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                collect(k, cls, out);
        // A JMenu's items live in its popup rather than among its children, so they are reached
        // through getMenuComponents.
        if (c instanceof javax.swing.JMenu)
            for (Component k : ((javax.swing.JMenu) c).getMenuComponents())
                collect(k, cls, out);
    }

    /** The tool tip that a popup shows, in whichever window holds it. */
    public static JToolTip shownTip() throws Exception {
        return edt(() -> {
            // Returns null when no tip is showing; the nested all call runs directly because edt
            // is already on the EDT here.
            for (Window w : Window.getWindows())
                for (JToolTip t : all(w, JToolTip.class))
                    if (t.isShowing())
                        return t;
            return null;
        });
    }

    public static <T extends Component> T find(Container c, Class<T> cls, Predicate<T> p) throws Exception {
        for (T t : all(c, cls))
            if (p.test(t))
                return t;
        // Fails the test with AssertionError instead of returning null.
        throw new AssertionError("no " + cls.getSimpleName() + " found");
    }

    public static AbstractButton button(Container c, String text) throws Exception {
        return find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }

    public static void click(AbstractButton b) throws Exception {
        run(b::doClick);
    }

    /** Sets the text and sends the release of the last key, as typing ends. */
    public static void type(JTextComponent t, String text) throws Exception {
        run(() -> {
            t.setText(text);
            // The key code VK_A is only there to fill the event; listeners that react to a key
            // release see the new text.
            t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A,
                    KeyEvent.CHAR_UNDEFINED));
        });
    }

    /** Sends a key press to the component, as the keyboard would to the focused one. */
    public static void key(JComponent c, int code, int modifiers) throws Exception {
        run(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code,
                KeyEvent.CHAR_UNDEFINED)));
    }

    /** Sends the key-typed event of a character, as the keyboard does after the press. */
    public static void typed(JComponent c, char ch) throws Exception {
        run(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                KeyEvent.VK_UNDEFINED, ch)));
    }

    /** Presses the right button over a point of the component, as a user's click starts. */
    public static void rightPress(Component c, int x, int y) throws Exception {
        java.awt.Point p = edt(c::getLocationOnScreen);
        // waitForIdle after the move and after the press lets each event be handled before the
        // next one starts; the button stays down until rightRelease.
        Robot r = new Robot();
        r.mouseMove(p.x + x, p.y + y);
        r.waitForIdle();
        r.mousePress(InputEvent.BUTTON3_DOWN_MASK);
        r.waitForIdle();
    }

    public static void rightRelease() throws Exception {
        Robot r = new Robot();
        r.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
        r.waitForIdle();
    }

    public static void disposeAll() throws Exception {
        run(() -> {
            // Disposes every window the application knows, hidden ones included; tests call this
            // after each test.
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }
}
