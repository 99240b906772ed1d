/*
 * Builds a DOM document from one rule or an array of rules and writes it to a file path through
 * the JAXP transformer. Both public writers create an empty document, call append to add one rule
 * element per rule under the given parent, then hand the document to write. Parser and transformer
 * configuration failures are rethrown as IOException wrapping the cause, so callers handle a
 * single exception type.
 */
package tw.org.taltalix.rbm;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes rules as XML (UTF-8): each rule's name and AND/OR, its conditions (name, operator,
 * value) and its outputs (type, text).
 */
public class RuleOutputWriter
{
	public RuleOutputWriter()
	{
	}

	/** The document's root is the rule. */
	public void writeXML(Rule rule, String path) throws IOException
	{
		Document doc = newDocument();
		append(doc, rule);
		write(doc, path);
	}

	/** The document's root is <rules>, holding each rule. */
	public void writeXML(Rule[] rules, String path) throws IOException
	{
		Document doc = newDocument();
		Element all = (Element) doc.appendChild(doc.createElement("rules"));
		for (Rule rule : rules)
			append(all, rule);
		write(doc, path);
	}

	private void append(Node parent, Rule rule)
	{
		// The single-rule writer passes the Document itself, whose owner document is null, so the
		// document is taken directly by type. A nested parent supplies its owner document.
		Document doc = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
		Element r = (Element) parent.appendChild(doc.createElement("rule"));
		r.setAttribute("name", rule.getName());
		// Uses name(), the enum constant as declared, not its toString.
		r.setAttribute("operator", rule.getOperator().name());
		for (RuleCondition c : rule.getConditions())
		{
			Element e = (Element) r.appendChild(doc.createElement("condition"));
			e.setAttribute("name", c.getName());
			// The operator's toString is trimmed, so any surrounding spaces in that text do not
			// reach the attribute.
			e.setAttribute("operator", c.getOperator().toString().trim());
			// String.valueOf writes a null value as the text null instead of throwing.
			e.setAttribute("value", String.valueOf(c.getValue()));
		}
		for (RuleOutput o : rule.getResponse())
		{
			Element e = (Element) r.appendChild(doc.createElement("output"));
			e.setAttribute("type", o.getType());
			// The output's toString becomes the element text; for example, an EmailOutput with
			// address a and content b gives "a: b".
			e.setTextContent(o.toString());
		}
	}

	private Document newDocument() throws IOException
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException e)
		{
			throw new IOException(e);
		}
	}

	private void write(Document doc, String path) throws IOException
	{
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			// Writes the indented UTF-8 XML to the file named by path.
			t.transform(new DOMSource(doc), new StreamResult(new File(path)));
		}
		catch (TransformerException e)
		{
			throw new IOException(e);
		}
	}
}
