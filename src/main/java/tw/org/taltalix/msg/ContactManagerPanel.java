/*
 * A Swing panel for managing contacts and contact groups held by a MessageService. A tree on the
 * left has two fixed category nodes. Their leaf children carry the Contact and ContactGroup
 * objects, and these same nodes serve as the in-memory cache that the list tables and the group
 * editor read from. Selecting a node in the tree picks which card (list table or editor) the
 * centre card-layout panel shows. The bottom button row runs add, edit, delete, save and cancel.
 * setEditing switches between browsing mode and editing mode, and setService must run before any
 * button or rebuildTree is used, since all of them call the service.
 */
package tw.org.taltalix.msg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import tw.org.taltalix.ui.itable.ITable;

public class ContactManagerPanel extends javax.swing.JPanel {

	private static final long serialVersionUID = 1L;
	private ContactGroupEditor contactGroupEditor = null;
	private JButton jButtonAdd = null;
	private JButton jButtonEdit = null;
	private JButton jButtonDel = null;
	private JTree jTree = null;
	private JScrollPane jScrollPane1 = null;
	private JPanel jPanelEditor = null;
	private JPanel jPanel3 = null;
	private JButton jButtonOk = null;
	private JButton jButtonCancel = null;
	private JScrollPane jScrollPaneGroupList = null;
	private ITable jTableGroupList = null;
	private ContactEditor contactEditor = null;
	private JScrollPane jScrollPane = null;
	private ITable jTableContactList = null;
	private DefaultTreeModel contactTreeModel = null;
	/**
	 * Hidden root (the tree sets root invisible); its only children are the two category nodes,
	 * attached once in getJTree.
	 */
	private DefaultMutableTreeNode root = new DefaultMutableTreeNode();
	/**
	 * Category node for contacts; rebuildTree replaces its children from the service, and
	 * getCachedContacts reads them back.
	 */
	private DefaultMutableTreeNode contacts = new DefaultMutableTreeNode(
			"聯絡人", true);
	private DefaultMutableTreeNode groups = new DefaultMutableTreeNode("群組",
			true);
	private ContactGroupTableModel groupTableModel = null;
	private ContactTableModel contactTableModel = null;
	/**
	 * Stays null until setService; rebuildTree and every button handler dereference it.
	 */
	private MessageService service;

	/**
	 * Builds the components only; the tree stays empty until setService supplies data.
	 */
	public ContactManagerPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Order matters: getJPanelEditor, getJPanel3 and getJScrollPane1 create the editors,
		// buttons and tree that setEditing touches, so setEditing(false) can only run after all
		// three adds. Edit and delete are then disabled again because nothing is selected yet.
		this.setSize(600, 400);
		this.setLayout(new BorderLayout());
		this.setPreferredSize(new Dimension(600, 400));
		this.add(getJPanelEditor(), BorderLayout.CENTER);
		this.add(getJPanel3(), BorderLayout.SOUTH);
		this.add(getJScrollPane1(), BorderLayout.WEST);
		setEditing(false);
		jButtonEdit.setEnabled(false);
		jButtonDel.setEnabled(false);
	}

	/**
	 * This method initializes contactGroupEditor
	 * 
	 * @return tw.org.taltalix.msg.ContactGroupEditor
	 */
	private ContactGroupEditor getContactGroupEditor() {
		// Created lazily, but each call refreshes the contacts the group editor can offer from the
		// tree cache. The first call, made while initialize builds the card panel, passes an empty
		// array because the contacts category has no children yet.
		if (contactGroupEditor == null) {
			contactGroupEditor = new ContactGroupEditor();
			contactGroupEditor.setName("contactGroupEditor");
		}
		contactGroupEditor.setAvailableContacts(getCachedContacts());
		return contactGroupEditor;
	}

	/**
	 * This method initializes jButtonAdd
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonAdd() {
		if (jButtonAdd == null) {
			jButtonAdd = new JButton();
			jButtonAdd.setText("新增");
			jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The selected node decides what gets created: the contacts category or any
					// contact leaf adds a contact, and the groups category or any group leaf adds
					// a group.
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTree
							.getSelectionPath().getLastPathComponent();

					if (node == contacts
							|| (node.getUserObject() instanceof Contact)) {
						String name = JOptionPane.showInputDialog(null,
								"請輸入聯絡人姓名", "新增聯絡人",
								JOptionPane.QUESTION_MESSAGE);

						// A cancelled dialog (null) or a blank name aborts before anything is
						// stored.
						if (name == null || name.trim().equals(""))
							return;

						Contact contact = new Contact();
						contact.setFullName(name);
						service.insert(contact);
						// Re-read by name after the insert so the tree node holds the object the
						// service returns for that name, not the locally built one.
						contact = service.getContact(name);
						DefaultMutableTreeNode child = new DefaultMutableTreeNode(
								contact);
						// Inserting through the model fires a node-inserted event so the tree
						// shows the new last child. Selecting it fires the selection listener,
						// which shows CONTACT_EDITOR and loads the contact before setEditing(true)
						// unlocks the editor.
						contactTreeModel.insertNodeInto(child, contacts, contacts
								.getChildCount());
						jTree.setSelectionPath(new TreePath(contactTreeModel
								.getPathToRoot(child)));
						setEditing(true);
					} else if (node == groups
							|| (node.getUserObject() instanceof ContactGroup)) {
						String name = JOptionPane
								.showInputDialog(null, "請輸入群組名稱", "新增群組",
										JOptionPane.QUESTION_MESSAGE);

						if (name == null || name.trim().equals(""))
							return;

						ContactGroup grp = new ContactGroup();
						grp.setName(name);
						service.insert(grp);
						grp = service.getContactGroup(name);
						DefaultMutableTreeNode child = new DefaultMutableTreeNode(
								grp);
						contactTreeModel.insertNodeInto(child, groups, groups
								.getChildCount());
						jTree.setSelectionPath(new TreePath(contactTreeModel
								.getPathToRoot(child)));
						setEditing(true);
					}
				}
			});
		}
		return jButtonAdd;
	}

	/**
	 * This method initializes jButtonEdit
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonEdit() {
		if (jButtonEdit == null) {
			jButtonEdit = new JButton();
			jButtonEdit.setText("修改");
			jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTree
							.getSelectionPath().getLastPathComponent();

					// Only entry leaves enter editing; a selected category node leaves the mode
					// unchanged.
					if (node.getUserObject() instanceof Contact
							|| node.getUserObject() instanceof ContactGroup)
						setEditing(true);
				}
			});
		}
		return jButtonEdit;
	}

	/**
	 * This method initializes jButtonDel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonDel() {
		if (jButtonDel == null) {
			jButtonDel = new JButton();
			jButtonDel.setText("刪除");
			jButtonDel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					TreePath path = jTree.getSelectionPath();
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
							.getLastPathComponent();

					// A category that still holds entries is not a leaf, so it is skipped here.
					if (!node.isLeaf())
						return;

					// A contact cannot be deleted while any group still contains it. Members are
					// matched by id, and the inner break stops at the first match so each group
					// name is listed once, one per line.
					if (node.getUserObject() instanceof Contact) {
						Contact delContact = (Contact) node.getUserObject();
						StringBuffer sb = new StringBuffer("");
						ContactGroup[] gs = service.getAllGroups();

						for (ContactGroup g : gs) {
							for (Contact c : g.getContacts()) {
								if (delContact.getId() == c.getId()) {
									sb.append(g.getName()).append("\n");
									break;
								}
							}
						}

						if (sb.length() != 0) {
							JOptionPane.showMessageDialog(ContactManagerPanel.this,
									"下列群組中還有該聯絡人，請先移除：" + "\n"
											+ sb.toString(), "錯誤",
									JOptionPane.ERROR_MESSAGE);
							return;
						}
					}

					// The returned status decides the message. Only status 0 changes the tree, and
					// a status outside 0–2 shows nothing.
					int result = service.delete(node.getUserObject());

					// 0: success, 1: unknown error, 2: contact still bound to a task
					switch (result) {
					case 1:
						JOptionPane
								.showMessageDialog(
										ContactManagerPanel.this,
										"刪除失敗(未知錯誤)",
										"錯誤", JOptionPane.ERROR_MESSAGE);
						break;
					case 2:
						JOptionPane
								.showMessageDialog(
										ContactManagerPanel.this,
										"刪除失敗，該聯絡人還有綁定任務，"
												+ "請先從任務中刪除該人員", "錯誤",
										JOptionPane.ERROR_MESSAGE);
						break;
					case 0:
						JOptionPane.showMessageDialog(ContactManagerPanel.this,
								"刪除成功", "訊息",
								JOptionPane.INFORMATION_MESSAGE);
						// Removing through the model notifies the tree. Moving the selection to
						// the parent category makes the listener show that category's list card,
						// which is rebuilt from the now-shorter cache.
						contactTreeModel.removeNodeFromParent(node);
						jTree.setSelectionPath(path.getParentPath());
					}
				}
			});
		}
		return jButtonDel;
	}

	/**
	 * This method initializes jButtonOk
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonOk() {
		if (jButtonOk == null) {
			jButtonOk = new JButton();
			jButtonOk.setText("存檔");
			jButtonOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTree
							.getSelectionPath().getLastPathComponent();
					TreePath path = jTree.getSelectionPath();

					// The editor that matches the selected node's type supplies the object passed
					// to update.
					if (node == contacts
							|| (node.getUserObject() instanceof Contact)) {
						Contact contact = contactEditor.getContact();
						service.update(contact);
					} else if (node == groups
							|| (node.getUserObject() instanceof ContactGroup)) {
						ContactGroup grp = contactGroupEditor.getGroup();
						service.update(grp);
					}

					// Makes the tree re-render the node's label, so a changed name shows, before
					// browsing mode returns.
					contactTreeModel.nodeChanged(node);
					setEditing(false);
				}
			});
		}
		return jButtonOk;
	}

	/**
	 * This method initializes jButtonCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setText("取消");
			jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Re-selecting the same path on its own fires no selection event, so the
					// selection is cleared first. Setting it again then makes the listener reload
					// the editor from the node's stored object, discarding unsaved edits.
					TreePath path = jTree.getSelectionPath();
					jTree.setSelectionPath(null);
					jTree.setSelectionPath(path);
					setEditing(false);
				}
			});
		}
		return jButtonCancel;
	}

	/**
	 * Replaces the children of both categories with fresh service data as nodes that allow no
	 * children, so each is a leaf. reload() tells the tree the whole structure changed. Row 0 is
	 * the contacts category because the root is hidden, so selecting it shows the contact list.
	 */
	public void rebuildTree() {
		contacts.removeAllChildren();
		Contact[] cs = service.getAllContacts();
		for (int i = 0; i < cs.length; i++) {
			contacts.add(new DefaultMutableTreeNode(cs[i], false));
		}

		groups.removeAllChildren();
		ContactGroup[] gs = service.getAllGroups();
		for (int i = 0; i < gs.length; i++) {
			groups.add(new DefaultMutableTreeNode(gs[i], false));
		}
		contactTreeModel.reload();

		jTree.setSelectionRow(0);
	}

	/**
	 * This method initializes jTree
	 * 
	 * @return javax.swing.JTree
	 */
	private JTree getJTree() {
		// The category nodes are attached to the root only inside this first-call branch, so they
		// are never added twice.
		if (jTree == null) {
			root.add(contacts);
			root.add(groups);

			contactTreeModel = new DefaultTreeModel(root);

			jTree = new JTree(contactTreeModel);
			jTree.setRootVisible(false);
			jTree.setShowsRootHandles(true);
			// Single selection keeps getSelectionPath pointing at exactly the one node the button
			// handlers act on.
			jTree.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
			jTree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent evt) {
					// Maps the selected node to a card. Category nodes show a read-only list built
					// from the tree cache rather than the service and disable edit and delete.
					// Entry leaves show their editor loaded with the node's object and enable edit
					// and delete.
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) evt
							.getPath().getLastPathComponent();
					CardLayout layout = (CardLayout) jPanelEditor.getLayout();

					// The hidden root leaves the current card and buttons as they are.
					if (node == root) {
						return;
					} else if (node == contacts) {

						Contact[] c = getCachedContacts();
						layout.show(jPanelEditor, "CONTACT_LIST");
						contactTableModel.setContact(c);
						jTableContactList.packAll();

						jButtonEdit.setEnabled(false);
						jButtonDel.setEnabled(false);
					} else if (node == groups) {
						ContactGroup[] grps = getCachedGroups();
						layout.show(jPanelEditor, "GROUP_LIST");
						groupTableModel.setGroup(grps);
						jTableGroupList.packAll();
						jButtonEdit.setEnabled(false);
						jButtonDel.setEnabled(false);
					} else if (node.getUserObject() instanceof Contact) {
						Contact contact = (Contact) node.getUserObject();
						layout.show(jPanelEditor, "CONTACT_EDITOR");
						getContactEditor().setContact(contact);

						jButtonEdit.setEnabled(true);
						jButtonDel.setEnabled(true);
					} else if (node.getUserObject() instanceof ContactGroup) {
						ContactGroup grp = (ContactGroup) node.getUserObject();
						layout.show(jPanelEditor, "GROUP_EDITOR");
						getContactGroupEditor().setGroup(grp);

						jButtonEdit.setEnabled(true);
						jButtonDel.setEnabled(true);
					}
				}
			});
		}
		return jTree;
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setPreferredSize(new Dimension(160, 240));
			jScrollPane1.setViewportView(getJTree());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jPanelEditor
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelEditor() {
		// These card names must match the strings passed to layout.show in the tree listener.
		// CardLayout shows the first card added (GROUP_EDITOR) until a node is selected.
		if (jPanelEditor == null) {
			jPanelEditor = new JPanel();
			jPanelEditor.setLayout(new CardLayout());
			jPanelEditor.add(getContactGroupEditor(), "GROUP_EDITOR");
			jPanelEditor.add(getJScrollPaneGroupList(), "GROUP_LIST");
			jPanelEditor.add(getContactEditor(), "CONTACT_EDITOR");
			jPanelEditor.add(getJScrollPane(), "CONTACT_LIST");
		}
		return jPanelEditor;
	}

	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setLayout(new FlowLayout());
			jPanel3.setName("jPanel3");
			jPanel3.add(getJButtonAdd(), null);
			jPanel3.add(getJButtonEdit(), null);
			jPanel3.add(getJButtonDel(), null);
			jPanel3.add(getJButtonOk(), null);
			jPanel3.add(getJButtonCancel(), null);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jScrollPaneGroupList
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPaneGroupList() {
		if (jScrollPaneGroupList == null) {
			jScrollPaneGroupList = new JScrollPane();
			jScrollPaneGroupList.setName("jScrollPaneGroupList");
			jScrollPaneGroupList.setViewportView(getJTableGroupList());
		}
		return jScrollPaneGroupList;
	}

	/**
	 * This method initializes jTableGroupList
	 * 
	 * @return tw.org.taltalix.ui.itable.ITable
	 */
	private ITable getJTableGroupList() {
		// The table model is created together with its table; the tree listener uses
		// groupTableModel, which initialize sets up through getJPanelEditor.
		if (jTableGroupList == null) {
			groupTableModel = new ContactGroupTableModel();
			jTableGroupList = new ITable(groupTableModel);
		}
		return jTableGroupList;
	}

	/**
	 * This method initializes contactEditor
	 * 
	 * @return tw.org.taltalix.msg.ContactEditor
	 */
	private ContactEditor getContactEditor() {
		if (contactEditor == null) {
			contactEditor = new ContactEditor();
			contactEditor.setName("contactEditor");
		}
		return contactEditor;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setName("jScrollPane");
			jScrollPane.setViewportView(getJTableContactList());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTableContactList
	 * 
	 * @return tw.org.taltalix.ui.itable.ITable
	 */
	private ITable getJTableContactList() {
		if (jTableContactList == null) {
			// Same pairing as the group list: contactTableModel exists only once this getter has
			// run during initialize.
			contactTableModel = new ContactTableModel();
			jTableContactList = new ITable(contactTableModel);
		}
		return jTableContactList;
	}

	/**
	 * Browsing and editing are exclusive. While editing, the tree and add/edit/delete are disabled
	 * so the selection cannot move away from the node being saved, and only the editors with
	 * save/cancel stay active. All eight components must already exist.
	 */
	private void setEditing(boolean editing) {
		jTree.setEnabled(!editing);
		jButtonAdd.setEnabled(!editing);
		jButtonEdit.setEnabled(!editing);
		jButtonDel.setEnabled(!editing);
		contactEditor.setEnabled(editing);
		contactGroupEditor.setEnabled(editing);
		jButtonOk.setEnabled(editing);
		jButtonCancel.setEnabled(editing);
	}

	/**
	 * Installing a service immediately reloads the tree from it, so the panel shows that service's
	 * data right away.
	 */
	public void setService(MessageService service) {
		this.service = service;
		rebuildTree();
	}

	/**
	 * Shows the contact store of msg-context.xml.
	 */
	public static void main(String[] args) {
		// Loads a Spring XML context from the classpath and uses its "messageManager" bean as the
		// panel's service.
		ApplicationContext ctx = new ClassPathXmlApplicationContext("msg-context.xml");
		ContactManagerPanel panel = new ContactManagerPanel();
		panel.setService((MessageService) ctx.getBean("messageManager"));
		JFrame frame = new JFrame("聯絡人管理");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(panel);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Copies the user objects of the contacts category's children in tree order; the array is
	 * empty when the category has no children. The cast assumes every child carries a Contact, as
	 * rebuildTree and the add handler ensure.
	 */
	private Contact[] getCachedContacts() {
		Contact[] c = new Contact[contacts.getChildCount()];
		for (int i = 0; i < c.length; i++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) contacts
					.getChildAt(i);
			c[i] = (Contact) n.getUserObject();
		}
		return c;
	}

	/**
	 * Same as getCachedContacts for the groups category, each child assumed to carry a
	 * ContactGroup.
	 */
	private ContactGroup[] getCachedGroups() {
		ContactGroup[] g = new ContactGroup[groups.getChildCount()];
		for (int i = 0; i < g.length; i++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) groups
					.getChildAt(i);
			g[i] = (ContactGroup) n.getUserObject();
		}
		return g;
	}
}
