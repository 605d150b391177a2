/*
 * Writes a JMNode tree as JSON text by walking it recursively. During the walk it tracks the
 * slash-separated path of the current node and the nesting level used for tab indentation.
 * JSONFormatter holds the folding settings and one reusable Formatter. Each format call resets
 * that Formatter onto a new buffer and hands it the folding map before the walk starts.
 */
package com.bralevo.jmnode.formatters;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * Formats a JMNode tree as JSON text.
 * Whether the items below a path are put on separate lines is controlled by per-path foldings;
 * the longest matching path prefix wins.
 * */
public class JSONFormatter implements JMFormatter {
	
	public JSONFormatter() {
	}
	
	public JSONFormatter(Formatter formatter) {
		this.formatter = formatter;
	}
	
	private Map<String, Boolean> foldings = new HashMap<String, Boolean>();

	Formatter formatter;

	@Override
	public String format(JMNode root) {
		StringBuilder sb = new StringBuilder();
		createProcessor(sb).format(root);
		return sb.toString();
	}

	public void setFolding(String path, boolean val) {
		foldings.put(path, val);
	}
	
	/**
	 * The same Formatter is reused across calls and given this object's own map, so paths added
	 * with setFolding between calls apply on the next format.
	 */
	protected Formatter createProcessor(StringBuilder sb) {
		if (formatter == null)
			formatter = new Formatter(sb);
		else
			formatter.reset(sb);
		
		formatter.setFoldings(foldings);
		
		return formatter;
	}

	private static void pad(StringBuilder sb, String str, int cnt) {
		for (int i = 0; i < cnt; i++)
			sb.append(str);
	}

	public static class Formatter {

		public static final String INDENT = "\t";
		public static final String NEWLINE = "\n";
		public static final String COLON = ": ";
		public static final String COMMA = ", ";

		public Formatter() {
		}

		public Formatter(StringBuilder sb) {
			reset(sb);
		}

		/**
		 * sb and path stay null until this runs, so a Formatter built with no arguments needs a
		 * reset before format.
		 */
		public void reset(StringBuilder sb) {
			this.sb = sb;
			this.path = new StringBuilder();
			this.level = 0;
			// the current map may be shared with the owning JSONFormatter, so it is replaced, not cleared
			this.foldings = new HashMap<String, Boolean>();
			this.folds.clear();
		}

		public void reset() {
			reset(new StringBuilder());
		}

		private StringBuilder path;

		private StringBuilder sb;
		private int level = 0;
		private Map<String, Boolean> foldings = new HashMap<String, Boolean>();
		private List<String> folds = new ArrayList<String>();

		public void setFoldings(Map<String, Boolean> foldings) {
			this.foldings = foldings;
			this.folds.clear();
			this.folds.addAll(foldings.keySet());
			// longest paths first, so the most specific folding is found first
			Collections.sort(folds, new Comparator<String>() {
				@Override
				public int compare(String o1, String o2) {
					// Two distinct keys of equal length can't both prefix one path, so the order
					// among ties doesn't change the result.
					return (o1.length() < o2.length()) ? 1 : (o1.length() == o2.length() ? 0 : -1);
				}
			});
		}

		public void format(JMNode node) {
			switch (node.nodeType()) {
				case OBJECT:
					formatObject((JMObject) node);
					break;
				case ARRAY:
					formatArray((JMArray) node);
					break;
				case VALUE:
				case NULL:
					formatValue((JMValue) node);
					break;
			}
		}

		protected String getIndent() {
			return INDENT;
		}

		public String getNewline() {
			return NEWLINE;
		}

		protected String getComma() {
			return COMMA;
		}

		public String getColon() {
			return COLON;
		}

		/**
		 * For example, with foldings {/a=true, /a/b=false}, the path /a/b/c gives false, /a/x
		 * gives true and an empty path gives def. Matching is by plain string prefix, so /ab also
		 * matches /a.
		 */
		protected boolean fold(String p, boolean def) {
			for (String path : folds) {
				if (p.startsWith(path)) {
					def = foldings.get(path);
					break;
				}
			}

			return def;
		}
		
		protected void formatObject(JMObject<JMNode> item) {
			if (item.isEmpty()) 
				append("{}");
			else {
				append("{");
				level++;
				int count = 0;
				// An object whose fields are all values stays on one line by default; one with any
				// nested container puts each field on its own line.
				boolean onlyvals = true;
				for (String field : item.fields()) {
					if (!item.isValue(field)) {
						onlyvals = false;
						break;
					}
				}
				
				int sbStart = sb.length();

				String nlChar = getNewline();
				
				for (String field : item.fields()) {

					// The object's own path is checked before the field name is added, so the
					// folding set for an object's path controls its fields' line breaks.
					if (!fold(path.toString(), onlyvals))
						append(nlChar);

					count++;
					indent();
					JMText.appendQuoted(sb, field);
					append(getColon());

					String fp = "/" + field;
					path.append(fp);

					format(item.get(field));

					if (count != item.size())
						append(getComma());
					
					path.setLength(path.length() - fp.length());
				}

				level--;

				// The closing brace goes on its own line if any newline was written after the
				// opening one, including newlines inside nested children.
				if (sb.indexOf(nlChar, sbStart) != -1) {
					append(nlChar);
					indent();
				}
				append("}");
			}
		}

		protected void formatArray(JMArray<JMNode> item) {
			if (item.isEmpty())
				append("[]");
			else {
				String nlChar = getNewline();
				append('[');
				level++;
				boolean hi = false;
				int len = item.size();
				for (int i = 0; i < len; i++) {
					if (i > 0) append(getComma());
					// Arrays fold by default and object elements always start a new line, so [1,
					// 2] stays inline while [{"a": 1}] puts the object on its own line.
					if (item.isObject(i) || !fold(path.toString(), true)) {
						hi = true;
						append(nlChar);
						indent();
					}
					format(item.get(i));
				}
				level--;
				// Unlike objects, only newlines this array wrote itself move the closing bracket,
				// not newlines inside nested elements.
				if (hi) {
					append(nlChar);
					indent();
				}
				append(']');
			}
		}

		protected void formatValue(JMValue item) {
			append(String.valueOf(item));
		}

		protected void indent() {
			String nlChar = getNewline();
			if (nlChar.length() == 0) // no indentation
				return;
			
			// Padding follows only a newline, so fields of a folded object, which follow "{" or a
			// comma, get no indentation.
			if (nlChar.length() == 1) {
				if (sb.charAt(sb.length() - 1) == nlChar.charAt(0))
					pad(sb, getIndent(), level);
			}

			if (nlChar.length() > 1) {
				int len = sb.length();
				if (len >= nlChar.length() && sb.subSequence(len - nlChar.length(), len).equals(nlChar))
					pad(sb, getIndent(), level);
			}
		}

		protected void append(String str) {
			sb.append(str);
		}

		protected void append(char c) {
			sb.append(c);
		}

	}

}
