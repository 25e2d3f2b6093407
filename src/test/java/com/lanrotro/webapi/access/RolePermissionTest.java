/*
 * Exercises the admin's platform routes for users, roles, menus and permission points, then
 * follows a role's grants to the menu tree a login returns. Each test prefixes its names with a
 * uid so name filters match only its own rows. ids sorts the values, so the expected lists follow
 * creation order.
 */
package com.lanrotro.webapi.access;

import static com.lanrotro.webapi.access.Access.CORP;
import static com.lanrotro.webapi.access.Access.SHOP;
import static com.lanrotro.webapi.access.Access.find;
import static com.lanrotro.webapi.access.Access.ids;
import static com.lanrotro.webapi.access.Access.list;
import static com.lanrotro.webapi.access.Access.login;
import static com.lanrotro.webapi.access.Access.obj;
import static com.lanrotro.webapi.access.Access.ok;
import static com.lanrotro.webapi.access.Access.uid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Platform users, roles, permissions, menus and role grants. */
class RolePermissionTest {

	/** The ids of the functions granted to the role. */
	static List<Long> functions(long role) throws Exception {
		// Reads the role with sys/role/get and returns the sorted ids of its functionList.
		return ids(ok("sys/role/get", obj("id", role)).getJSONObject("data").getJSONArray("functionList"), "id");
	}

	@Test
	void platformUsers() throws Exception {
		String p = "pu" + uid(), a = p + "a", b = p + "b";
		long role = Access.role("pur" + uid(), CORP, null);
		long idA = Access.staff(a, "pa", "1360", role);
		long idB = ok("sys/user/save", obj("name", b, "password", "pb", "mobile", "1", "orgId", 0, "orgType", CORP))
				.getJSONObject("data").getLongValue("id");
		// A save without a mobile is -10, and a name already taken is -100.
		ok(-10, "sys/user/save", obj("name", p + "c", "password", "pc"));
		ok(-100, "sys/user/save", obj("name", a, "password", "pa", "mobile", "1"));

		JSONArray users = list("sys/user/findlist", obj("name", p));
		// Both names start with p, so the filter returns exactly these two; idA is expected first
		// because it was created first.
		assertEquals(List.of(idA, idB), ids(users, "id"));
		assertEquals(role, find(users, "id", idA).getJSONObject("role").getLongValue("id"));

		// an update leaves the password as it was
		ok("sys/user/save", obj("id", idA, "name", a, "mobile", "1370", "password", "changed"));
		assertEquals("1370", ok("sys/user/get", obj("id", idA)).getJSONObject("data").getString("mobile"));
		// Logging in with pa succeeds, which shows the update left the password unchanged.
		String tokenA = login(0, a, "pa").getJSONObject("data").getString("token");
		// A's own token is refused with -11 when deleting A.
		Access.call(-11, "sys/user/delete", obj("id", idA), tokenA);

		// Removing A's role binding makes A's login fail with -100.
		ok("sys/user/user/delete", obj("userId", idA, "orgId", 0, "orgType", CORP));
		assertEquals("用户未分配角色", login(-100, a, "pa").getString("msg"));
		ok("sys/user/delete", obj("id", idB));
		// A deleted user reads back as -111, and a deleted role does the same.
		ok(-111, "sys/user/get", obj("id", idB));
	}

	@Test
	void roles() throws Exception {
		String p = "ro" + uid();
		long r1 = Access.role(p + "1", CORP, null);
		long r2 = Access.role(p + "2", SHOP, null);
		// Filtering by roleType SHOP leaves only r2 of the two roles that share p.
		assertEquals(List.of(r2), ids(list("sys/role/findlist", obj("name", p, "roleType", SHOP)), "id"));
		// A duplicate role name is -100, and a role without a name is -10.
		ok(-100, "sys/role/save", obj("name", p + "2", "orgType", SHOP));
		ok(-10, "sys/role/save", obj("orgType", CORP));

		ok("sys/role/save", obj("id", r1, "name", p + "1x", "orgType", CORP));
		assertEquals(p + "1x", ok("sys/role/get", obj("id", r1)).getJSONObject("data").getString("name"));

		ok("sys/role/delete", obj("id", r1));
		ok(-111, "sys/role/get", obj("id", r1));
	}

	@Test
	void permissionsMenusAndRoleGrants() throws Exception {
		// Filtering on sys.role. must return the seeded sys.role.view among its rows.
		assertNotNull(find(list("sys/permission/findlist", obj("permission", "sys.role.")), "permission", "sys.role.view"));

		String p = "mn" + uid();
		// A root menu has parentId 0 and an orgType, and the child names only its parent; a menu
		// with neither is -10.
		ok("sys/permission/menu/save", obj("name", p + "root", "isShow", 1, "orgType", CORP, "parentId", 0));
		long root = find(list("sys/permission/menu/findlist", obj("name", p)), "name", p + "root").getLongValue("id");
		ok("sys/permission/menu/save", obj("name", p + "child", "isShow", 1, "parentId", root));
		ok(-10, "sys/permission/menu/save", obj("name", p + "x", "isShow", 1));
		// The list answers a tree, so the child is found in the root row's children.
		JSONArray children = find(list("sys/permission/menu/findlist", obj("name", p)), "id", root).getJSONArray("children");
		long child = find(children, "name", p + "child").getLongValue("id");

		// permission points go under a menu as hidden leaves
		ok("sys/permission/menu/bind", obj("id", child, "permissions", List.of(p + ".a", p + ".b")));
		// A bind without a permissions list is -1.
		ok(-1, "sys/permission/menu/bind", obj("id", child));
		children = find(list("sys/permission/menu/findlist", obj("name", p)), "id", root).getJSONArray("children");
		JSONArray points = find(children, "id", child).getJSONArray("children");
		// Exactly the two points appear as children of the child menu.
		assertEquals(2, points.size());
		long pointA = find(points, "permission", p + ".a").getLongValue("id");

		long role = Access.role(p + "role", CORP, null);
		ok("sys/permission/role/bind", obj("roleId", role, "functionIds", List.of(root, child, pointA)));
		// Role id 10000 is answered with -130.
		ok(-130, "sys/permission/role/bind", obj("roleId", 10000, "functionIds", List.of(root)));
		assertEquals(List.of(root, child, pointA), functions(role));

		// the login's menu is the tree of the role's shown functions
		Access.staff(p + "u", "pw", "1", role);
		JSONArray menu = login(0, p + "u", "pw").getJSONObject("data").getJSONArray("menuList");
		// Only the root is at the top of the login menu, and the child is under it.
		assertEquals(List.of(root), ids(menu, "id"));
		assertEquals(List.of(child), ids(menu.getJSONObject(0).getJSONArray("children"), "id"));
		// Point a is granted but not shown, so the child has no children in the login menu.
		assertEquals(List.of(), ids(menu.getJSONObject(0).getJSONArray("children").getJSONObject(0).getJSONArray("children"), "id"));

		ok("sys/permission/role/delete", obj("roleId", role, "permission", p + ".a"));
		ok("sys/permission/menu/delete", obj("id", child));
		// Removing point a from the role and deleting the child menu leave root as the role's only
		// function.
		assertEquals(List.of(root), functions(role));
	}
}
