/*
 * Builds a function tree from a flat list of views. getChildNodes picks the nodes whose parentId
 * equals the given id. For each of them, recursionFn fills children by scanning the whole list for
 * nodes pointing at it, and it descends until no node has children.
 */
package com.lanrotro.webapi.module.permission.logic;

import com.lanrotro.webapi.module.permission.vo.PlatformFuncView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionUtil {
    /**
     * Shared result list: each getChildNodes call on the same instance appends to it and returns
     * it, so results of earlier calls remain in it.
     */
    private List<PlatformFuncView> returnList = new ArrayList<>();

    public PermissionUtil() {

    }

    /**
     * 根据父节点的ID获取所有子节点
     *
     * @param list     节点列表
     * @param parentId 传入的父节点ID
     * @return 子节点列表
     */
    public List<PlatformFuncView> getChildNodes(List<PlatformFuncView> list, Long parentId) {
        // A null list or parentId returns the result list unchanged, which is empty on a fresh
        // instance.
        if (list == null || parentId == null) {
            return returnList;
        }
        Iterator<PlatformFuncView> iterator = list.iterator();
        while (iterator.hasNext()) {
            PlatformFuncView node = iterator.next();
            // 根据传入的某个父节点ID,遍历该父节点的所有子节点
            if (node.getParentId().longValue() == parentId.longValue()) {
                returnList.add(node);
                recursionFn(list, node);
            }
        }
        return returnList;
    }

    private void recursionFn(List<PlatformFuncView> list, PlatformFuncView node) {
        List<PlatformFuncView> childList = getChildList(list, node);// 得到子节点列表
        node.setChildren(childList);
        // Children are set even when empty, so leaves get an empty list; hasChild rescans the
        // list, so each node costs two full passes.
        if (hasChild(list, node)) {// 判断是否有子节点
            Iterator<PlatformFuncView> it = childList.iterator();
            while (it.hasNext()) {
                PlatformFuncView n = it.next();
                recursionFn(list, n);
            }
        }
    }

    // 得到子节点列表
    private List<PlatformFuncView> getChildList(List<PlatformFuncView> list, PlatformFuncView node) {
        List<PlatformFuncView> nodeList = new ArrayList<>();
        Iterator<PlatformFuncView> it = list.iterator();
        while (it.hasNext()) {
            PlatformFuncView n = it.next();
            if (n.getParentId().longValue() == node.getId().longValue()) {
                nodeList.add(n);
            }
        }
        return nodeList;
    }

    // 判断是否有子节点
    private boolean hasChild(List<PlatformFuncView> list, PlatformFuncView node) {
        return getChildList(list, node).size() > 0;
    }

}
