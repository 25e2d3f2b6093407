/*
 * Stand-in for the maker's com.my.dal library (not to be had), written from its callers:
 * reads an entity's properties as named SQL parameters.
 */
package com.my.dal.db;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public interface IEntityHelper {

	SqlParameterSource toSource(Object entity);
}
