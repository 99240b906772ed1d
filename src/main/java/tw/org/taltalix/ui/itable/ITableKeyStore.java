/*
 * Binds five key strokes on the table to the shared ITableFunction: Ctrl+C, Ctrl+V, Ctrl+P and
 * Ctrl+F call copy, paste, print and search, and Escape calls unHighlight. The constructor
 * registers this object as the listener for each stroke, and actionPerformed dispatches on the
 * command string given at registration.
 */
package tw.org.taltalix.ui.itable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * <p>Title: ITableKeyStore</p>
 */

public class ITableKeyStore implements ActionListener {
  private ITable table;
  private ITableFunction ff;

  public ITableKeyStore(ITable table, ITableFunction ff) {
    this.ff = ff;
    this.table = table;

    // The false argument fires the action on key press rather than on release; WHEN_FOCUSED below
    // means the strokes act only while the table itself has focus.
    KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK, false);
    KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK, false);
    KeyStroke print = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK, false);
    KeyStroke search = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK, false);
    // The char overload yields a typed-key stroke for the Escape character, unlike the press
    // strokes above.
    KeyStroke deSearch = KeyStroke.getKeyStroke((char) KeyEvent.VK_ESCAPE);

    this.table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
    this.table.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);
    this.table.registerKeyboardAction(this, "Print", print, JComponent.WHEN_FOCUSED);
    this.table.registerKeyboardAction(this, "Search", search, JComponent.WHEN_FOCUSED);
    this.table.registerKeyboardAction(this, "De-Search", deSearch, JComponent.WHEN_FOCUSED);
  }

  public void actionPerformed(ActionEvent e) {
    // These command strings must match those passed to registerKeyboardAction; a command that
    // matches none of them does nothing.
    if (e.getActionCommand().compareTo("Copy") == 0) {
      ff.copy();
    }
    else if (e.getActionCommand().compareTo("Paste") == 0) {
      ff.paste();
    }
    else if (e.getActionCommand().compareTo("Print") == 0) {
      ff.print();
    }
    else if (e.getActionCommand().compareTo("Search") == 0) {
      ff.search();
    }
    else if (e.getActionCommand().compareTo("De-Search") == 0) {
      ff.unHighlight();
    }
  }
}
