// Stand-in for xmltojson (fr.arnaudguyon.xmltojsonlib.XmlToJson): converts an XML text to JSON with
// org.json. Each top-level element becomes a key (a document's root the only one); attributes and child
// elements become keys, repeated children a JSONArray, a text-only element its text ("" when empty), text
// beside children "content".
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class XmlToJson {

	private static final String CONTENT = "content";

	public static class Builder {
		private final String xml;

		public Builder(String xml) {
			this.xml = xml;
		}

		public XmlToJson build() {
			return new XmlToJson(xml);
		}
	}

	private JSONObject json;

	/** The top-level elements become the keys, so a text of several elements with no root works too. */
	private XmlToJson(String xml) {
		try {
			Element top = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader("<top>" + xml.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "") + "</top>")))
					.getDocumentElement();
			Object value = value(top);
			json = value instanceof JSONObject ? (JSONObject) value : null;
		} catch (Exception e) {
			json = null;
		}
	}

	@Override
	public String toString() {
		return json == null ? null : json.toString();
	}

	private static boolean hasChildren(Element e) {
		if (e.getAttributes().getLength() > 0) {
			return true;
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return true;
			}
		}
		return false;
	}

	private static String text(Element e) {
		StringBuilder buf = new StringBuilder();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				buf.append(n.getNodeValue());
			}
		}
		return buf.toString().trim();
	}

	private static Object value(Element e) throws JSONException {
		if (!hasChildren(e)) {
			return text(e);
		}
		JSONObject obj = new JSONObject();
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			obj.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		Map<String, List<Element>> groups = new LinkedHashMap<String, List<Element>>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				List<Element> group = groups.get(n.getNodeName());
				if (group == null) {
					groups.put(n.getNodeName(), group = new ArrayList<Element>());
				}
				group.add((Element) n);
			}
		}
		for (Map.Entry<String, List<Element>> group : groups.entrySet()) {
			if (group.getValue().size() == 1) {
				obj.put(group.getKey(), value(group.getValue().get(0)));
			} else {
				JSONArray list = new JSONArray();
				for (Element child : group.getValue()) {
					list.put(value(child));
				}
				obj.put(group.getKey(), list);
			}
		}
		String content = text(e);
		if (content.length() > 0) {
			obj.put(CONTENT, content);
		}
		return obj;
	}
}
