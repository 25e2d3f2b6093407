/*
 * Builds a tree of function views from a flat list by matching each node's parentId to another
 * node's id. getChildNodes collects the nodes whose parent is the given id. It then recursively
 * fills each node's children list with the nodes pointing to it. Results pile up in an instance
 * field, so one instance should build only one tree.
 */
package com.lanrotro.webapi.module.platform.permission.logic;

import com.lanrotro.webapi.module.platform.permission.vo.PlatformFuncView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionUtil {

	/**
	 * Collects results across calls; a second getChildNodes call on the same instance appends to
	 * the first result.
	 */
	private List<PlatformFuncView> returnList = new ArrayList<PlatformFuncView>();
	
 
	public List<PlatformFuncView> getChildNodes(List<PlatformFuncView> list, Long typeId){
		// Null input returns the list as it stands, which is empty on a fresh instance.
		if(list == null || typeId == null){
			return returnList;
		}
		Iterator<PlatformFuncView> iterator = list.iterator();
		while (iterator.hasNext()) {
			PlatformFuncView node = iterator.next();
			// Only direct children of typeId go into the result; deeper nodes are reached through
			// children. For example, with A(id 1, parent 0), B(id 2, parent 1) and typeId 0, the
			// result is [A] and A's children are [B].
			if(node.getParentId().longValue() == typeId.longValue()){
				returnList.add(node);
				recursionFn(list, node);
			}
		}
		return returnList;
	}
	
	/**
	 * Sets a children list on every node it reaches, an empty one for a leaf. Parent links must
	 * form no cycle, or the recursion never ends.
	 */
	private void recursionFn(List<PlatformFuncView> list, PlatformFuncView node) {
	    List<PlatformFuncView> childList = getChildList(list, node);
	    node.setChildren(childList);
	    if (hasChild(list, node)) {
	        Iterator<PlatformFuncView> it = childList.iterator();
	        while (it.hasNext()) {
	        	PlatformFuncView n = it.next();
	            recursionFn(list, n);
	        }
	    }
	}

	/**
	 * Scans the whole list for each node, so building a tree of n nodes takes on the order of n
	 * squared comparisons.
	 */
	private List<PlatformFuncView> getChildList(List<PlatformFuncView> list, PlatformFuncView node) {
	    List<PlatformFuncView> nodeList = new ArrayList<PlatformFuncView>();
	    Iterator<PlatformFuncView> it = list.iterator();
	    while (it.hasNext()) {
	    	PlatformFuncView n = it.next();
	        if (n.getParentId().longValue() == node.getId().longValue()) {
	            nodeList.add(n);
	        }
	    }
	    return nodeList;
	}

	/**
	 * Repeats the child scan that recursionFn has already done.
	 */
	private boolean hasChild(List<PlatformFuncView> list, PlatformFuncView node) {
	    return getChildList(list, node).size() > 0 ? true : false;
	}
}
