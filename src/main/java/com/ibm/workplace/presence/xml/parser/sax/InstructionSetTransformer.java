/*
 * Serializes an instruction set back to XML text: an XML declaration, then an instruction-set root
 * carrying the escaped version and entity attributes and one xmlns declaration per namespace
 * prefix, then one element per action in the set's iteration order. Each action is dispatched by
 * its type index to a nested transformer that writes a remove, replace or add element with an
 * escaped sel attribute. Attribute values and replace text go through the shared escape method,
 * while add content is copied as markup that was already built.
 */
package com.ibm.workplace.presence.xml.parser.sax;

import com.ibm.workplace.presence.xml.api.Action;
import com.ibm.workplace.presence.xml.api.ActionType;
import com.ibm.workplace.presence.xml.partial.InstructionSet;
import com.ibm.workplace.presence.xml.partial.actions.AddAction;
import com.ibm.workplace.presence.xml.partial.actions.RemoveAction;
import com.ibm.workplace.presence.xml.partial.actions.ReplaceAction;
import com.ibm.workplace.presence.xml.partial.actions.XMLFragment;

import java.util.Iterator;
import java.util.Map;

/*package*/class InstructionSetTransformer {
	public static String InstructionSetToXML(InstructionSet is){
		StringBuffer res  = new StringBuffer(150);
		
		res.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		res.append("<instruction-set version=\"");
		res.append(escape(is.getVersion()));
		res.append("\" entity=\"");
		res.append(escape(is.getEntity()));
		res.append('\"');
		res.append(getNSResolver(is));
		res.append('>');
		res.append(getActionsAsXML(is));
		res.append( "</instruction-set>");
		
		return res.toString();
	}
	private static StringBuffer getActionsAsXML(InstructionSet is) {
		StringBuffer res = new StringBuffer();
		Iterator iterator = is.getActions().iterator();
		while(iterator.hasNext()){
		    Action element = (Action)iterator.next();
		    // Actions whose type index matches none of the three cases are skipped and produce no
		    // output.
		    int actionIndex = element.getActionType().getIndex();
		    switch (actionIndex) {

				case ActionType.ADD_ACTION_INDEX:
					res.append( AddActionTranformer.AddActionToXML((AddAction)element));
						break;
				case ActionType.REPLACE_ACTION_INDEX:
					res.append(ReplaceActionTransformer.ReplaceActionToXML((ReplaceAction)element));
							break;
				case ActionType.REMOVE_ACTION_INDEX:
					res.append(RemoveActionTransformer.RemoveActionToXML((RemoveAction)element));
								break;
		    }
		}
		return res;
	}
	private static StringBuffer getNSResolver(InstructionSet is) {
		// Starts with a space so the declarations follow the entity attribute, and each
		// declaration also ends with a space; for example prefix p bound to urn:x gives
		// xmlns:p="urn:x" followed by a space.
		StringBuffer res = new StringBuffer(" ");
		
		Map prefix = is.getNamespaceHandler().getPrefix();
		Iterator iter = prefix.keySet().iterator();
		while (iter.hasNext()){
			String tmp_prefix = (String)iter.next();
			String tmp_uri = (String)prefix.get(tmp_prefix);
			// The default namespace (prefix "") is written as xmlns="...".
			res.append(tmp_prefix.length() == 0 ? "xmlns" : "xmlns:");
			res.append(tmp_prefix);
			res.append("=\"");
			res.append(escape(tmp_uri));
			res.append("\" ");
		}
		return res;
	}
	/**
	 * Replaces &, <, > and " with entities so the value fits inside a double-quoted attribute or
	 * element text; for example a<b&c becomes a&lt;b&amp;c, and null is returned unchanged.
	 */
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
	private static class RemoveActionTransformer {
		private final static String REMOVE = "remove";
		public static String RemoveActionToXML(RemoveAction action) {
			StringBuffer res  = new StringBuffer();
			res.append('<');
			res.append(REMOVE);
			res.append(" sel=\"");
			res.append(escape(action.getXPath()));
			res.append("\"/>");
			return res.toString();
		}
		
	}
	private static class ReplaceActionTransformer{
		private final static String REPLACE = "replace";
		public static String ReplaceActionToXML(ReplaceAction action) {
			StringBuffer res  = new StringBuffer(20);
			res.append('<');
			res.append(REPLACE);
			res.append(" sel=\"");
			res.append(escape(action.getXPath()));
			res.append("\" >");
			res.append(escape(action.getNewValue()));
			res.append("\n</");
			res.append(REPLACE);			
			res.append('>');
			return res.toString();
		}
	}
	private static class AddActionTranformer {
		private final static String ADD = "add";
		
		public static String AddActionToXML(AddAction action) {
			StringBuffer res  = new StringBuffer();
			res.append('<');
			res.append(ADD);
			res.append(" sel=\"");
			res.append(escape(action.getXPath()));
			res.append('\"');
			// The pos attribute is written only for the before and after positions; any other
			// index leaves it out.
			if(action.getPositionIndex() == AddAction.POSITION_INDEX_BEFORE)
				res.append(" pos=\"before\"");
			else if(action.getPositionIndex() == AddAction.POSITION_INDEX_AFTER)
				res.append(" pos=\"after\"");
			res.append('>');
			
			res.append(getDataAsString(action));
			res.append("</");
			res.append(ADD);
			res.append('>');
			return res.toString();
		}
		/**
		 * The fragment text is appended without escaping because it already holds markup rebuilt
		 * by the parser.
		 */
		private static StringBuffer getDataAsString(AddAction action) {
			StringBuffer res = new StringBuffer();
			XMLFragment data = action.getData();			
			res.append(data.getData()); 
			return res;
		}
		
	}
}
