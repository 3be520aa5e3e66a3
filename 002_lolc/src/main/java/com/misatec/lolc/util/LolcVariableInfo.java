/*
 * Reads the shared variable table, whose keys are stream names and whose values are Stream
 * objects, to build lists: the distinct authors, the names of streams with a pattern length of
 * exactly 1 (sorted or in table order), and those streams themselves in name order. Each call
 * returns a new list, so changing it leaves the table untouched.
 */
package com.misatec.lolc.util;

import com.misatec.lolc.event.Stream;
import com.misatec.lolc.language.symbol.LolcVariable;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

public class LolcVariableInfo {

	public LolcVariableInfo(){}
	
	public static LinkedList<String> getSortedAuthorList(){
		LinkedList<String> author = new LinkedList<String>();
		Enumeration<Stream> e = LolcVariable.getTable().elements();
		
		while(e.hasMoreElements()){
			String s = e.nextElement().getUserName();
			
			// contains makes each duplicate check linear, so authors a, b, a give the sorted list
			// [a, b].
			if (!author.contains(s)){
				author.add(s);
			}
		}
		Collections.sort(author);
		return author;
	}
	
	public static List<String> getSortedSingleStreamVarNameList(){
		List<String> varList = Collections.list(LolcVariable.getTable().keys());
		Collections.sort(varList);
		LinkedList<String> removeList = new LinkedList<String>();
		
		// Names are gathered here and removed after the loop, because removing from varList inside
		// this for-each would throw ConcurrentModificationException.
		for (String s : varList){
			if (LolcVariable.get(s).getPatternLength() != 1){
				removeList.add(s);
			}
		}
		
		for (String s : removeList){
			varList.remove(s);
		}
		
		return varList;
	}
	
	public static List<String> getSingleStreamVarNameList(){
		List<String> varList = Collections.list(LolcVariable.getTable().keys());
		LinkedList<String> removeList = new LinkedList<String>();
		
		for (String s : varList){
			if (LolcVariable.get(s).getPatternLength() != 1){
				removeList.add(s);
			}
		}
		
		for (String s : removeList){
			varList.remove(s);
		}
		
		return varList;
	}
	
	public static LinkedList<Stream> getSortedSingleStreamList(){
		List<String> varList = Collections.list(LolcVariable.getTable().keys());
		Collections.sort(varList);
		LinkedList<String> removeList = new LinkedList<String>();
		
		for (String s : varList){
			if (LolcVariable.get(s).getPatternLength() != 1){
				removeList.add(s);
			}
		}
		
		for (String s : removeList){
			varList.remove(s);
		}
		
		LinkedList<Stream> stream = new LinkedList<Stream>();
		
		for (String v : varList){
			stream.add(LolcVariable.get(v));
		}
		
		return stream;
		
	}
	
	
	
}
