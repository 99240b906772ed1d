/*
 * Builds the table's right-click menu and routes each of its items to the matching ITableFunction
 * call. The constructor runs init, which creates the items with optional icons, adds them to the
 * menu in separated groups, and then registers this menu as the listener on each item.
 * actionPerformed matches the event source by identity against the item fields. The popup listener
 * refreshes the copy, paste and unhighlight items' enabled states just before each showing.
 */
package tw.org.taltalix.ui.itable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * <p>Title: ITablePopupMenu</p>
 *
 * <p>Description: 工作在JTable 上的Popup Menu</p>
 *
 */
public class ITablePopupMenu
    extends JPopupMenu implements ActionListener {

  JMenuItem popMenuItemCopy; //複製

  JMenuItem popMenuItemPaste; //貼上

  JMenuItem popMenuItemSearch; //查詢

  JMenuItem popMenuItemHighlight; //highlight

  JMenuItem popMenuItemUnHighlight; //unhighlight

  JMenuItem popMenuItemHighlightFG; // highlight 前景顏色

  JMenuItem popMenuItemHighlightBG; // highlight 背景顏色

  JMenuItem popMenuItemFilter; // filter

  JMenuItem popMenuItemUnFilter; // unfilter

  JMenuItem popMenuItemPrint; //列印

  JMenuItem popMenuItemMail; //mail

  JMenu popMenuHighLight; //highlight

  JMenuItem popMenuItemRollover;

  JMenuItem popMenuItemBeige;

  JMenuItem popMenuItemClassic;

  JMenuItem popMenuItemFloralWhite;

  JMenuItem popMenuItemGenericGray;

  JMenuItem popMenuItemIfDependent;

  JMenuItem popMenuItemLinePrinter;

  JMenuItem popMenuItemQuickSilver;

  /**
   * Initialized at declaration, so these two radio items and the button group exist before the
   * constructor body calls init.
   */
  JRadioButtonMenuItem jRadioButtonMenuItemCell = new JRadioButtonMenuItem(Messages.getString("ITablePopupMenu.0")); //$NON-NLS-1$

  JRadioButtonMenuItem jRadioButtonMenuItemRow = new JRadioButtonMenuItem(Messages.getString("ITablePopupMenu.1")); //$NON-NLS-1$

  /**
   * Groups the cell and row radio items so that selecting one deselects the other.
   */
  ButtonGroup bg = new ButtonGroup();

  /**
   * Receives every action from this menu; construction also reads from it the current cell or row
   * mode, and setDeSearchEnabled reads the highlight state.
   */
  ITableFunction ff;

  public ITablePopupMenu(ITableFunction ff) {

    this.ff = ff;

    init();
  }

  /**
   * Looks the trimmed name up on the classpath under /resource/ITable/. A missing resource gives a
   * null URL, which makes the ImageIcon constructor throw; the catch turns that, and any other
   * failure, into null, and the caller then builds a text-only item.
   */
  public ImageIcon getIcon(String name) {

    try {

      return new ImageIcon(getClass().getResource("/resource/ITable/" + name.trim())); //$NON-NLS-1$
    }
    catch (Exception e) {

      return null;
    }
  }

  private void buildMenuItem() {

    // Every icon is optional: each item below uses its icon when it loaded and otherwise falls
    // back to a plain text item.
    ImageIcon copy = getIcon("copy.gif"); //$NON-NLS-1$

    ImageIcon paste = getIcon("paste.gif"); //$NON-NLS-1$

    ImageIcon search = getIcon("search.gif"); //$NON-NLS-1$

    ImageIcon highlight = getIcon("highlight.gif"); //$NON-NLS-1$

    ImageIcon unHighlight = getIcon("unhighlight.gif"); //$NON-NLS-1$

    ImageIcon print = getIcon("print.gif"); //$NON-NLS-1$

    ImageIcon mail = getIcon("mail_16.png"); //$NON-NLS-1$

    ImageIcon rollover = getIcon("rollover.png"); //$NON-NLS-1$

    // highlightDis is shared by all six striping items, and highlightColor by the foreground and
    // background color items.
    ImageIcon highlightDis = getIcon("highlightdis.png"); //$NON-NLS-1$

    ImageIcon highlightColor = getIcon("highlightcolor.gif"); //$NON-NLS-1$

    ImageIcon filter = getIcon("filter.gif"); //$NON-NLS-1$

    ImageIcon unfilter = getIcon("unfilter.gif"); //$NON-NLS-1$

    popMenuItemCopy = (copy != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.15"), copy) : new JMenuItem(Messages.getString("ITablePopupMenu.16")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemPaste = (paste != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.17"), paste) : new JMenuItem(Messages.getString("ITablePopupMenu.18")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemSearch = (search != null) ?
          new JMenuItem(Messages.getString("ITablePopupMenu.19"), search) : new JMenuItem(Messages.getString("ITablePopupMenu.20")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemHighlight = (highlight != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.21"), highlight) : new JMenuItem(Messages.getString("ITablePopupMenu.22")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemUnHighlight = (unHighlight != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.23"), unHighlight) : new JMenuItem(Messages.getString("ITablePopupMenu.24")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemHighlightFG = (highlightColor != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.25"), highlightColor) :
        new JMenuItem(Messages.getString("ITablePopupMenu.26")); //$NON-NLS-1$

    popMenuItemHighlightBG = (highlightColor != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.27"), highlightColor) :
        new JMenuItem(Messages.getString("ITablePopupMenu.28")); //$NON-NLS-1$

    popMenuItemFilter = (filter != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.29"), filter) : new JMenuItem(Messages.getString("ITablePopupMenu.30")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemUnFilter = (unfilter != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.31"), unfilter) : new JMenuItem(Messages.getString("ITablePopupMenu.32")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemPrint = (print != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.33"), print) : new JMenuItem(Messages.getString("ITablePopupMenu.34")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemMail = (mail != null) ?
          new JMenuItem(Messages.getString("ITablePopupMenu.35"), mail) : new JMenuItem(Messages.getString("ITablePopupMenu.36")); //$NON-NLS-1$ //$NON-NLS-2$

    // The submenu has no icon and no listener; its six striping entries are added to it in
    // putMenuItem.
    popMenuHighLight = new JMenu(Messages.getString("ITablePopupMenu.37")); //$NON-NLS-1$

    popMenuItemBeige = (highlightDis != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.38"), highlightDis) : new JMenuItem(Messages.getString("ITablePopupMenu.39")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemClassic = (highlightDis != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.40"), highlightDis) : new JMenuItem(Messages.getString("ITablePopupMenu.41")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemFloralWhite = (highlightDis != null) ?
          new JMenuItem(Messages.getString("ITablePopupMenu.42"), highlightDis) : new JMenuItem(Messages.getString("ITablePopupMenu.43")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemGenericGray = (highlightDis != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.44"), highlightDis) : new JMenuItem(Messages.getString("ITablePopupMenu.45")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemLinePrinter = (highlightDis != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.46"), highlightDis) : new JMenuItem(Messages.getString("ITablePopupMenu.47")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemQuickSilver = (highlightDis != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.48"), highlightDis) : new JMenuItem(Messages.getString("ITablePopupMenu.49")); //$NON-NLS-1$ //$NON-NLS-2$

    popMenuItemRollover = (rollover != null) ?
        new JMenuItem(Messages.getString("ITablePopupMenu.50"), rollover) : new JMenuItem(Messages.getString("ITablePopupMenu.51")); //$NON-NLS-1$ //$NON-NLS-2$

    bg.add(jRadioButtonMenuItemCell);
    bg.add(jRadioButtonMenuItemRow);

    // The initial radio selection mirrors the mode ff reports while the menu is being built.
    jRadioButtonMenuItemCell.setSelected(ff.isCellMode());

    jRadioButtonMenuItemRow.setSelected(!ff.isCellMode());
  }

  /**
   * Fixes the menu order: search, highlight tools, filter tools, copy and paste, the striping
   * submenu and rollover, the cell or row mode choice, then mail and print. It must run after
   * buildMenuItem, since the item fields are null until then.
   */
  public void putMenuItem() {

    this.add(popMenuItemSearch); //查詢

    this.addSeparator();

    this.add(popMenuItemHighlight); //highlight

    this.add(popMenuItemUnHighlight); //de-Highlight

    this.add(popMenuItemHighlightFG); //highlight 前景色

    this.add(popMenuItemHighlightBG); //highlight 背景色

    this.addSeparator();

    this.add(popMenuItemFilter); // filter

    this.add(popMenuItemUnFilter); // unfilter

    this.addSeparator();

    this.add(popMenuItemCopy); //複製

    this.add(popMenuItemPaste); //貼上

    this.addSeparator();

    // The submenu is added before it is filled; its entries still appear because they are added to
    // the same submenu object.
    this.add(popMenuHighLight);

    popMenuHighLight.add(popMenuItemBeige);

    popMenuHighLight.add(popMenuItemClassic);

    popMenuHighLight.add(popMenuItemFloralWhite);

    popMenuHighLight.add(popMenuItemGenericGray);

    popMenuHighLight.add(popMenuItemLinePrinter);

    popMenuHighLight.add(popMenuItemQuickSilver);

    this.add(popMenuItemRollover);

    this.addSeparator();

    this.add(jRadioButtonMenuItemCell);
    this.add(jRadioButtonMenuItemRow);

    this.addSeparator();

    this.add(popMenuItemMail); //mail

    this.add(popMenuItemPrint); //列印

  }

  /**
   * The order matters: items must exist before they are placed and before listeners are attached
   * to them. Every item, including the submenu entries and both radio items, uses this menu as its
   * listener.
   */
  private void init() {

    buildMenuItem();
    putMenuItem();

    popMenuItemCopy.addActionListener(this);
    popMenuItemPaste.addActionListener(this);

    popMenuItemSearch.addActionListener(this); //Search

    popMenuItemHighlight.addActionListener(this); //Highliht

    popMenuItemUnHighlight.addActionListener(this); //UnHighLight

    popMenuItemPrint.addActionListener(this); //列印

    popMenuItemMail.addActionListener(this); //mail

    popMenuItemRollover.addActionListener(this);

    popMenuItemBeige.addActionListener(this);
    popMenuItemClassic.addActionListener(this);
    popMenuItemFloralWhite.addActionListener(this);
    popMenuItemGenericGray.addActionListener(this);
    popMenuItemLinePrinter.addActionListener(this);
    popMenuItemQuickSilver.addActionListener(this);

    jRadioButtonMenuItemRow.addActionListener(this);

    jRadioButtonMenuItemCell.addActionListener(this);

    popMenuItemHighlightFG.addActionListener(this);

    popMenuItemHighlightBG.addActionListener(this);

    popMenuItemFilter.addActionListener(this);

    popMenuItemUnFilter.addActionListener(this);

  }

  /**
   * Dispatches on the event source object rather than the action command, so items with the same
   * text still lead to different calls; a source not listed here does nothing.
   */
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();

    if (o == popMenuItemCopy) {
      ff.copy();

    }
    else if (o == popMenuItemPaste) {
      ff.paste();
    }
    else if (o == popMenuItemSearch) {
      ff.search();
    }
    else if (o == popMenuItemPrint) {
      ff.print();
    }
    else if (o == popMenuItemHighlight) {
      ff.highlight();
    }
    else if (o == popMenuItemUnHighlight) {

      ff.unHighlight();
    }
    else if (o == popMenuItemRollover) {

      ff.changeRolloverColor();
    }
    else if (o == popMenuItemBeige) {

      // Each striping entry builds a new simple-striping highlighter from a HighlighterFactory
      // color and hands it to ff; only the color constant differs among the six.
      ff.changeHighLightMode(HighlighterFactory.createSimpleStriping(HighlighterFactory.BEIGE));
    }
    else if (o == popMenuItemClassic) {

      ff.changeHighLightMode(HighlighterFactory.
          createSimpleStriping(HighlighterFactory.CLASSIC_LINE_PRINTER));
    }
    else if (o == popMenuItemFloralWhite) {

      ff.changeHighLightMode(HighlighterFactory.
          createSimpleStriping(HighlighterFactory.FLORAL_WHITE));
    }
    else if (o == popMenuItemGenericGray) {

      ff.changeHighLightMode(HighlighterFactory.
          createSimpleStriping(HighlighterFactory.GENERIC_GRAY));
    }
    else if (o == popMenuItemLinePrinter) {

      ff.changeHighLightMode(HighlighterFactory.
          createSimpleStriping(HighlighterFactory.LINE_PRINTER));
    }
    else if (o == popMenuItemQuickSilver) {

      ff.changeHighLightMode(HighlighterFactory.
          createSimpleStriping(HighlighterFactory.QUICKSILVER));
    }
    else if (o == jRadioButtonMenuItemCell) {

      // Clicking the radio item that is already selected still fires an action, so changeCellMode
      // or changeRowMode can be called while the mode stays the same.
      ff.changeCellMode();
    }
    else if (o == jRadioButtonMenuItemRow) {

      ff.changeRowMode();
    }
    else if (o == popMenuItemHighlightFG) {

      ff.changeHighlightFGColor();
    }
    else if (o == popMenuItemHighlightBG) {

      ff.changeHighlightBGColor();
    }
    else if (o == popMenuItemFilter) {
      ff.filter();
    }
    else if (o == popMenuItemUnFilter) {
      ff.unFilter();
    }
    else if (o == popMenuItemMail) {
      ff.mail();
    }
  }

  /**
   * The popup listener calls this with true before each showing, so copy is enabled every time the
   * menu opens.
   */
  public void setCopyEnabled(boolean flag) {
    popMenuItemCopy.setEnabled(flag);
  }

  /**
   * The flag comes from the table's isPastable at the moment the menu opens.
   */
  public void setPasteEnabled(boolean flag) {
    popMenuItemPaste.setEnabled(flag);
  }

  /**
   * Takes no flag: unhighlight is enabled exactly when ff reports an active highlight, and
   * disabled otherwise.
   */
  public void setDeSearchEnabled() {
    popMenuItemUnHighlight.setEnabled(ff.isHighlight());
  }
}
