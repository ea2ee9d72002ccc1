/*
 * Rebuilds one element's markup while SAX events arrive: construction writes the open tag and its
 * attributes but leaves the tag unclosed, addChild closes it on the first child and appends the
 * child's markup, and setContent then writes the text and the end tag. The calls must come in that
 * order, with setContent last and only once. For example, <a x="1"> holding <b/> and the text t
 * yields <a x="1" ><b/>t</a>.
 */
package com.ibm.workplace.presence.xml.parser.sax;

import org.xml.sax.Attributes;

/*package*/class TextEndElementHandler {
	private StringBuffer _data = new StringBuffer();	
	private boolean _childrenIndicator = false;
	TextEndElementHandler(String name, Attributes attrs){
		init(name,attrs);
	}
	private void init(String name, Attributes attrs) {		
		_data.append('<');
		_data.append(name);
		int attrsL = attrs.getLength();
		if (attrsL > 0) {
			_data.append(' ');
			for (int i = 0; i < attrsL; i++) {
				_data.append(attrs.getQName(i));
				_data.append("=\"");
				_data.append(escape(attrs.getValue(i)));
				_data.append("\" ");
			}
		}
	}	
	void addChild(TextEndElementHandler teeh){
		if (!_childrenIndicator)
			_data.append('>');		
		_childrenIndicator = true;
		
		_data.append(teeh.getData());	
	}
	StringBuffer getData(){
		return _data;
	}	
	void setContent(String content, String name){
		// Whitespace-only text counts as none, so a childless empty element becomes self-closing,
		// such as <a/>.
		boolean noContnetIndicator = (content == null || "".equals(content.trim()));
		if (!_childrenIndicator){
			if (noContnetIndicator) 
				_data.append("/>");
			else {
				_data.append('>');
				_data.append(escape(content));
				_data.append("</");
				_data.append(name);
				_data.append('>');
			}
		}
		else{
			if (!noContnetIndicator){
				_data.append(escape(content));
				_data.append("</");
				_data.append(name);
				_data.append('>');
			}
			else {
				_data.append("</");
				_data.append(name);
				_data.append('>');				
			}
		}
	}
	// SAX hands over unescaped text, so markup characters must be escaped again when rebuilding XML
	private static String escape(String value) {
		if (value == null)
			return null;
		StringBuffer res = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': res.append("&amp;"); break;
				case '<': res.append("&lt;"); break;
				case '>': res.append("&gt;"); break;
				case '"': res.append("&quot;"); break;
				default: res.append(c);
			}
		}
		return res.toString();
	}
}
